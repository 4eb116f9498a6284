/*
 * Edits the menu link style and renders it on a sample menu of four labels. Font size and font
 * name are stored in the menu-link text style reached through Gateway. Background, text and
 * highlight colors go through StyleInfo's static save and get methods. Every control writes the
 * new value, restyles the sample through the private setters, calls notifyUpdateMenuStyle so the
 * host can refresh, and logs a "changed" event. The setters use the view fields, so they can only
 * run after init has assigned them, which is why the stored colors are applied last.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.customizeDialog.OnColorPickedListener;
import me.dwnld.fragments.customizeDialog.OnFontPickedListener;
import me.dwnld.utils.TypefaceHelper;
import me.dwnld.view.IncrementDecrementBar;

public class CustomizeMenuScreen extends CustomizeAnimatedScreen {
    /**
     * Sample container whose background previews the menu background color.
     */
    private LinearLayout llSample;
    private TextView tvLatest, tvMenuLink1, tvMenuLink2, tvBookmarks;
    /**
     * Font-size offset read once at init. The listener passes progress directly and does not
     * update this field.
     */
    private int mFontSizeOffset;
    private TextView tvBGColor;
    private TextView tvTextColor;
    private TextView tvFont;
    private TextView tvHighLightColor;

    public CustomizeMenuScreen(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customize_menu;
    }

    @Override
    protected void init() {
        super.init();

        setTitle(mContext.getString(R.string.menu));
        setIcon(R.drawable.icon_customization_menu);

        //find views
        llSample = (LinearLayout) mView.findViewById(R.id.ll_sample);
        tvLatest = (TextView) mView.findViewById(R.id.tv_latest);
        tvMenuLink1 = (TextView) mView.findViewById(R.id.tv_menu_link_1);
        tvMenuLink2 = (TextView) mView.findViewById(R.id.tv_menu_link_2);
        tvBookmarks = (TextView) mView.findViewById(R.id.tv_bookmarks);
        // Unlike the headline bar, progress equals the stored offset with no scaling, capped at 4.
        final IncrementDecrementBar fontSizePicker = (IncrementDecrementBar) mView.findViewById(R.id.fontSizeSetter);
        fontSizePicker.setMaxProgress(4);
        mFontSizeOffset = Gateway.content().styleInfoGet().getTextStyles().getMenuLink().getFontSize();
        // An offset of 2 shows the link labels at 26 sp and the bookmarks label at 20 sp.
        setTextSize(mFontSizeOffset);
        fontSizePicker.setProgress(mFontSizeOffset);
        fontSizePicker.setOnProgressChangeListener(new IncrementDecrementBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(int progress) {
                Gateway.content().styleInfoGet().getTextStyles().getMenuLink().setFontSize(progress);
                setTextSize(progress);
                notifyUpdateMenuStyle();
                AnalyticsApp.getInstance().partnerAppCustomize("changed");

            }
        });

        // Assigned before the try, so the click listener below still attaches if the font lookup
        // throws. A failed lookup is only logged and leaves the layout's default font.
        tvFont = (TextView) mView.findViewById(R.id.tv_font);
        try {
            String fontName = Gateway.content().styleInfoGet().getTextStyles().getMenuLink().getFontName();
            final Typeface fontTypeface = TypefaceHelper.getFontByName(fontName);
            tvFont.setText(fontName);
            setFontTypeface(fontTypeface);
            tvFont.setTypeface(fontTypeface);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts on the stored menu font. The callback restyles the sample,
                // saves the name, then notifies the host.
                notifyPickFont(new OnFontPickedListener() {
                    @Override
                    public void onFontPicked(Typeface typeface, String fontName) {
                        setFontTypeface(typeface);
                        tvFont.setTypeface(typeface);
                        tvFont.setText(fontName);
                        Gateway.content().styleInfoGet().getTextStyles().getMenuLink().setFontName(fontName);
                        notifyUpdateMenuStyle();
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, Gateway.content().styleInfoGet().getTextStyles().getMenuLink().getFontName());
            }
        });

        // Each color swatch opens the picker seeded with the stored color. The callback shows the
        // picked color, saves it, and then notifies the host.
        tvBGColor = (TextView) mView.findViewById(R.id.tv_bg_color);
        tvBGColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyPickColor(new OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color) {
                        setBGColor(color);
                        StyleInfo.saveMenuBGColor(color);
                        notifyUpdateMenuStyle();
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, StyleInfo.getMenuBGColor());
            }
        });
        tvTextColor = (TextView) mView.findViewById(R.id.tv_text_color);
        tvTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyPickColor(new OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color) {
                        setTextColor(color);
                        StyleInfo.saveMenuTextColor(color);
                        notifyUpdateMenuStyle();
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, StyleInfo.getMenuTextColor());
            }
        });
        tvHighLightColor = (TextView) mView.findViewById(R.id.tv_high_light_color);
        tvHighLightColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyPickColor(new OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color) {
                        setHighLightColor(color);
                        StyleInfo.saveMenuHighLightColor(color);
                        notifyUpdateMenuStyle();
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, StyleInfo.getMenuHighLightColor());
            }
        });

        //initate data into views
        setBGColor(StyleInfo.getMenuBGColor());
        setHighLightColor(StyleInfo.getMenuHighLightColor());
        setTextColor(StyleInfo.getMenuTextColor());

    }

    /**
     * Applies the font to the four sample labels and to the font label itself.
     */
    private void setFontTypeface(Typeface typeface) {
        tvLatest.setTypeface(typeface);
        tvMenuLink1.setTypeface(typeface);
        tvMenuLink2.setTypeface(typeface);
        tvBookmarks.setTypeface(typeface);
        tvFont.setTypeface(typeface);
    }

    /**
     * delta is added to fixed bases: 24 sp for the latest and both link labels, 18 sp for
     * bookmarks. A delta of 3 gives 27 sp and 21 sp.
     */
    private void setTextSize(float delta) {
        tvLatest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f + delta);
        tvMenuLink1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f + delta);
        tvMenuLink2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f + delta);
        tvBookmarks.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f + delta);
    }

    /**
     * Paints both the sample background and the background swatch.
     */
    private void setBGColor(int color) {
        llSample.setBackgroundColor(color);
        tvBGColor.setBackgroundColor(color);
    }

    /**
     * The highlight color applies only to the "latest" label's text, marking it as the selected
     * item in the sample.
     */
    private void setHighLightColor(int color) {
        tvLatest.setTextColor(color);
        tvHighLightColor.setBackgroundColor(color);

    }

    /**
     * Colors the other three labels, leaving tvLatest to the highlight color, and paints the
     * text-color swatch.
     */
    private void setTextColor(int color) {
        tvMenuLink1.setTextColor(color);
        tvMenuLink2.setTextColor(color);
        tvBookmarks.setTextColor(color);
        tvTextColor.setBackgroundColor(color);
    }
}
