/*
 * Builds the colors screen, which edits the accent color and the light or dark color theme. The
 * accent color is shown as a swatch and a six-digit hex label. Picking a new one through
 * notifyPickColor saves it as the accent color and as the nav bar background, menu highlight and
 * article link colors, then chooses a readable nav bar title and button color. The light and dark
 * labels work as a two-way toggle whose choice is saved with StyleInfo.saveColorTheme. Color
 * changes and theme changes both ask the host to refresh the menu style and the table-of-contents
 * layout.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.customizeDialog.OnColorPickedListener;

/**
 * Screen with colors customization
 */
public class CustomizeColorsScreen extends CustomizeAnimatedScreen {
    public CustomizeColorsScreen(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customize_colors;
    }

    private static final String TAG = CustomizeColorsScreen.class.getSimpleName();
    /**
     * Theme codes passed to StyleInfo.saveColorTheme and compared with
     * StyleInfo.getColorThemeStatic().
     */
    public static final int COLOR_THEME_LIGHT = 0;
    public static final int COLOR_THEME_DARK  = 1;

    @Override
    protected void init() {
        super.init();
        setTitle(mContext.getString(R.string.colors));
        setIcon(R.drawable.ic_color_rings);

        final TextView tvLight = (TextView) mView.findViewById(R.id.tv_light);
        final TextView tvDark = (TextView) mView.findViewById(R.id.tv_dark);
        final TextView tvColorHex = (TextView) mView.findViewById(R.id.tv_color_hex);

        int accentColor = Gateway.content().styleInfoGet().getAccentColor(mContext, "accent color");

        // Masks off the alpha byte so that only RGB is printed, so 0xFF112233 shows as #112233.
        tvColorHex.setText(String.format("#%06X", (0xFFFFFF & accentColor)));
        final TextView tvColor = (TextView) mView.findViewById(R.id.color);
        tvColor.setBackgroundColor(accentColor);
        tvColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyPickColor(new OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color) {

                        tvColor.setBackgroundColor(color);
                        tvColorHex.setText(String.format("#%06X", (0xFFFFFF & color)));

                        // The same color is saved as the accent color and as three separate
                        // StyleInfo colors, so all four start out matching.
                        Gateway.content().styleInfoGet().saveAccentColor(mContext, color, "accent color");
                        StyleInfo.saveNavBarBGColor(color);
                        StyleInfo.saveMenuHighLightColor(color);
                        StyleInfo.saveArticleLinkColor(color);

                        // Must follow the nav bar background save so the title and button contrast
                        // with the new background.
                        updateNavBarTitleButtonColor(color);

                        notifyUpdateMenuStyle();
                        notifyUpdateTocLayout(-1);
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, Gateway.content().styleInfoGet().getAccentColor(mContext, "accent color"));
            }
        });

        // set customization color theme for switch
        TextView colorThemeActive;
        TextView colorThemeInactive;
        // Any stored value other than COLOR_THEME_DARK is shown as light.
        if (StyleInfo.getColorThemeStatic() == COLOR_THEME_DARK) {
            colorThemeActive = tvDark;
            colorThemeInactive = tvLight;
        } else {
            colorThemeInactive = tvDark;
            colorThemeActive = tvLight;
        }
        // The active label gets black text on white and the inactive one gray text on a
        // transparent background, the same styling that changeLightOrDark applies on a click.
        colorThemeActive.setBackgroundColor(Color.WHITE);
        colorThemeActive.setTextColor(Color.BLACK);
        colorThemeInactive.setBackgroundColor(Color.TRANSPARENT);
        colorThemeInactive.setTextColor(Color.GRAY);

        tvLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLightOrDark(tvLight, tvDark, COLOR_THEME_LIGHT);
                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });

        tvDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLightOrDark(tvDark, tvLight, COLOR_THEME_DARK);
                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });
    }


    /**
     * Picks black or white nav bar title and button color depending on how dark the accent color is
     */
    private void updateNavBarTitleButtonColor(int color){
        // Weighted brightness scaled to 0..1 and inverted into darkness. Pure red gives 1 - 0.299
        // = 0.701, and yellow (255,255,0) gives 1 - 0.886 = 0.114.
        double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        // A darkness below 0.5 means a light background and gets black; 0.5 and above gets white,
        // so red gets white and yellow gets black.
        int selectedColor = ((darkness < 0.5)? Color.BLACK:Color.WHITE);
        StyleInfo.saveNavBarTitleColor(selectedColor);
        StyleInfo.saveNavBarButtonColor(selectedColor);
    }

    /**
     * Restyles the two labels, saves the theme and refreshes the host views; the caller sends the
     * analytics event.
     */
    private void changeLightOrDark(TextView active, TextView inactive, int colorTheme) {
        active.setBackgroundColor(Color.WHITE);
        active.setTextColor(Color.BLACK);
        inactive.setBackgroundColor(Color.TRANSPARENT);
        inactive.setTextColor(Color.GRAY);
        StyleInfo.saveColorTheme(colorTheme);
        notifyUpdateMenuStyle();
        notifyUpdateTocLayout(-1);
    }
}
