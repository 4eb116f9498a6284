/*
 * Shows advanced table-of-contents options for one layout: the layout name passed in is displayed
 * as a label, and three switches are bound to static flags on StyleInfo. Each switch saves its
 * flag, asks the host to refresh the TOC layout with -1 and logs a "changed" event. The blur and
 * branded-header switches are coupled: turning blur off also turns the header off, and turning the
 * header on also turns blur on, so these switches never leave the header on with blur off.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.models.StyleInfo;

public class CustomizeLayoutAdvancedScreen extends CustomizeAnimatedScreen {
    /**
     * Layout name supplied by the caller, used only as label text.
     */
    private String mLayoutType;

    public CustomizeLayoutAdvancedScreen(Context context, String layoutType) {
        super(context);
        mLayoutType = layoutType;
    }

    @Override
    protected void init() {
        super.init();
        setTitle(mContext.getString(R.string.advanced));
        setIcon(R.drawable.icon_customization_templates);


        final SwitchCompat showCategoriesScreen = (SwitchCompat) mView.findViewById(R.id.switch_show_categories);
        final SwitchCompat blurBGSwitcher = (SwitchCompat) mView.findViewById(R.id.switcher_blur_bg);
        final SwitchCompat headerSwitch = (SwitchCompat) mView.findViewById(R.id.switch_header);
        ((TextView) mView.findViewById(R.id.tv_layout_type)).setText(mLayoutType);


        // Checked states are set before any listener is attached, so loading them triggers no save
        // or refresh.
        blurBGSwitcher.setChecked(StyleInfo.isBlurBG());
        showCategoriesScreen.setChecked(StyleInfo.isShowCategories());
        headerSwitch.setChecked(StyleInfo.isShowBrandedHeader());

        blurBGSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                StyleInfo.saveIsBlurBG(isChecked);
                if (!isChecked) {
                    // The header flag is cleared before unchecking its switch. setChecked(false)
                    // then fires the header listener, which writes false again and refreshes a
                    // second time.
                    StyleInfo.setIsShowBrandedHeaderStatic(false);
                    headerSwitch.setChecked(false);
                }
                // Passes -1 instead of a page index, unlike the layout pager screen, which passes
                // the selected page.
                notifyUpdateTocLayout(-1);
                AnalyticsApp.getInstance().partnerAppCustomize("changed");

            }
        });

        showCategoriesScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The categories switch is stored as a channels layout style string, "images" when
                // on and "none" when off.
                StyleInfo.saveShowChannelsLayoutStyle(isChecked ? "images" : "none");
                notifyUpdateTocLayout(-1);
                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });
        headerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                StyleInfo.setIsShowBrandedHeaderStatic(isChecked);
                if (isChecked) {
                    // Checking the blur switch fires its listener, which saves true again, skips
                    // its header branch and refreshes once more.
                    StyleInfo.saveIsBlurBG(isChecked);
                    blurBGSwitcher.setChecked(true);
                }
                notifyUpdateTocLayout(-1);
                AnalyticsApp.getInstance().partnerAppCustomize("changed");

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customize_advanced;
    }
}
