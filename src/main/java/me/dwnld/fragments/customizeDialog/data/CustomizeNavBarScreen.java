/*
 * Builds the navigation-bar customization panel: a pager of bar previews with a circle indicator,
 * three color swatches and a font field. Selecting a page shows or hides the title rows at once,
 * then 250 ms later stores whether page 0 (the default bar) is chosen, asks the host to refresh
 * the action bar and logs an analytics event. Each swatch opens the host's color picker seeded
 * with the stored color; the callback saves the color, repaints the swatch, pushes it into the
 * previews and requests an action-bar refresh. The font field shows the nav-title font and writes
 * picked names onto the style returned by Gateway.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.customizeDialog.NavBarsAdapter;
import me.dwnld.fragments.customizeDialog.OnColorPickedListener;
import me.dwnld.fragments.customizeDialog.OnFontPickedListener;
import me.dwnld.utils.DLog;
import me.dwnld.utils.TypefaceHelper;

public class CustomizeNavBarScreen extends CustomizeAnimatedScreen {
    /**
     * Rows that only apply to page 0; held as fields so switchLayout can reach them from the page
     * listener.
     */
    private View llTitleColor, llTitleFont;
    private final FragmentManager mFragmentManager;

    public CustomizeNavBarScreen(Context context, FragmentManager fragmentManager) {
        super(context);
        mFragmentManager  = fragmentManager;
    }

    @Override
    protected void init() {
        // Must run first: the base init inflates the layout into mView, and setTitle, setIcon and
        // every findViewById below depend on it.
        super.init();
        setTitle(mContext.getString(R.string.navigation_bar));
        setIcon(R.drawable.ic_customization_navbar);
        llTitleColor = mView.findViewById(R.id.ll_title_color);
        llTitleFont = mView.findViewById(R.id.ll_title_font);
        final ViewPager mViewPager = (ViewPager) mView.findViewById(R.id.vp_nav_bar);
        final NavBarsAdapter mAdapter = new NavBarsAdapter(mFragmentManager);
        // Keeps up to two pages on each side of the current one attached, so swiping back and
        // forth does not rebuild the preview pages.
        mViewPager.setOffscreenPageLimit(2);
        final CirclePageIndicator mPageIndicator = (CirclePageIndicator) mView.findViewById(R.id.indicator);
        mPageIndicator.setFillColor(Color.GRAY);
        mPageIndicator.setStrokeColor(Color.GRAY);
        // Registered on the indicator rather than the pager because the indicator installs itself
        // as the pager's page-change listener in setViewPager and forwards events to this one.
        mPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                switchLayout(position);
                // The save, refresh and analytics call are posted 250 ms after selection on the
                // pager's queue; position is final so the runnable sees the selected page.
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page 0 stores true, any other page stores false.
                        StyleInfo.saveDefaultNavigationBar(position == 0);
                        CustomizeNavBarScreen.this.notifyUpdateActionBar();
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, 250L);
            }
        });

        // The adapter is set before setViewPager because the indicator rejects a pager that has no
        // adapter.
        mViewPager.setAdapter(mAdapter);
        mPageIndicator.setViewPager(mViewPager);
        // Static bar maps to page 0, otherwise page 1. Restoring page 1 changes the current item,
        // so onPageSelected above fires, hides the title rows and re-saves the setting; restoring
        // page 0 fires nothing and leaves the rows as the layout declares them.
        int tocLayoutType = StyleInfo.isDefaultActionBarStatic() ? 0 : 1;
        DLog.log("panel", "Utils.getTOCLayoutType(getActivity()) " + tocLayoutType);
        mViewPager.setCurrentItem(tocLayoutType);

        final TextView tvBgColor = (TextView) mView.findViewById(R.id.tv_bg_color);
        tvBgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded with the stored color; if no host listener is set, the
                // click does nothing.
                notifyPickColor(new OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color) {
                        // Order: persist, repaint the swatch, update the preview pages, then ask
                        // the host to redraw the action bar with the saved value.
                        StyleInfo.saveNavBarBGColor(color);
                        tvBgColor.setBackgroundColor(color);
                        mAdapter.setBackGroundColor(color);
                        notifyUpdateActionBar();
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, StyleInfo.getNavBarBGColor());
            }
        });

        final TextView tvButtonColor = (TextView) mView.findViewById(R.id.tv_button_color);
        tvButtonColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyPickColor(new OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color) {
                        StyleInfo.saveNavBarButtonColor(color);
                        tvButtonColor.setBackgroundColor(color);
                        mAdapter.setButtonColor(color);
                        notifyUpdateActionBar();
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, StyleInfo.getNavBarButtonColor());
            }
        });

        final TextView tvTitleColor = (TextView) mView.findViewById(R.id.tv_title_color);
        tvTitleColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyPickColor(new OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color) {
                        StyleInfo.saveNavBarTitleColor(color);
                        tvTitleColor.setBackgroundColor(color);
                        mAdapter.setTitleColor(color);
                        notifyUpdateActionBar();
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, StyleInfo.getNavBarTitleColor());
            }
        });

        final TextView tvFont = (TextView) mView.findViewById(R.id.tv_font);
        // Any failure reading the style or loading the font is printed and swallowed, leaving the
        // field with its layout text and typeface.
        try {
            String fontFamily = Gateway.content().styleInfoGet().getTextStyles().getNavTitle().getFontName();
            Typeface typeface = TypefaceHelper.getFontByName(fontFamily);
            tvFont.setText(fontFamily);
            tvFont.setTypeface(typeface);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyPickFont(new OnFontPickedListener() {
                    @Override
                    public void onFontPicked(Typeface typeface, String fontName) {
                        mAdapter.setTitleFont(typeface);
                        tvFont.setTypeface(typeface);
                        tvFont.setText(fontName);
                        // Unlike the colors, the font is stored by setting it on the nav-title
                        // text style from Gateway rather than through a StyleInfo save method.
                        Gateway.content().styleInfoGet().getTextStyles().getNavTitle().setFontName(fontName);
                        notifyUpdateActionBar();
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, Gateway.content().styleInfoGet().getTextStyles().getNavTitle().getFontName());
            }
        });

        // Swatches start with the stored colors; this does not depend on the listeners wired
        // above.
        int bgColor = StyleInfo.getNavBarBGColor();
        tvBgColor.setBackgroundColor(bgColor);
        int btColor = StyleInfo.getNavBarButtonColor();
        tvButtonColor.setBackgroundColor(btColor);
        int titleColor = StyleInfo.getNavBarTitleColor();
        tvTitleColor.setBackgroundColor(titleColor);
    }

    /**
     * Page 0 shows the title color and font rows; any other page uses GONE so the rows also stop
     * taking space.
     */
    private void switchLayout(int position) {
        llTitleColor.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        llTitleFont.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customize_nav_bar;
    }
}
