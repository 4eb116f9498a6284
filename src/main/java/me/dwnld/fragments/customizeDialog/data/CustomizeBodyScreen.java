/*
 * Builds the body-text customization screen, which edits the body font size offset and font name
 * held in the style info from Gateway.content().styleInfoGet(). Both values are read once to set
 * the preview text, the size bar and the font label, and every user change is written straight
 * back to that same body style object. Size changes go through the bar's listener in steps of two,
 * while font changes go through notifyPickFont, whose callback updates both views and the stored
 * name. init reads its views from mView, so it relies on mView already holding this screen's
 * layout.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.fragments.customizeDialog.OnFontPickedListener;
import me.dwnld.utils.TypefaceHelper;
import me.dwnld.view.IncrementDecrementBar;

/**
 * Screen is for customize body text
 */
public class CustomizeBodyScreen extends CustomizeAnimatedScreen {

    public CustomizeBodyScreen(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customize_body;
    }

    @Override
    protected void init() {
        super.init();
        setTitle(mContext.getString(R.string.body));
        setIcon(R.drawable.icon_customization_type);

        final TextView tvPreviewText = (TextView) mView.findViewById(R.id.preview_text);

        IncrementDecrementBar fontSizePicker = (IncrementDecrementBar) mView.findViewById(R.id.fontSizeSetter);
        // Caps the bar at 4; with the doubling in the listener, the largest stored offset is 8.
        fontSizePicker.setMaxProgress(4);
        int fontSizeOffset = Gateway.content().styleInfoGet().getTextStyles().getBody().getFontSize();
        // The stored value is an offset on a 14sp base, so an offset of 4 shows 18sp.
        tvPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + fontSizeOffset);
        // Halves the offset to get the bar position, so offset 4 places the bar at 2; an odd
        // offset is rounded down by integer division.
        fontSizePicker.setProgress(fontSizeOffset / 2);
        fontSizePicker.setOnProgressChangeListener(new IncrementDecrementBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(int progress) {
                // Saves progress * 2 as the offset, so progress 0 stores 0 and progress 4 stores
                // 8; this matches the offset / 2 used to place the bar when the screen opens.
                Gateway.content().styleInfoGet().getTextStyles().getBody().setFontSize(progress * 2);
                // Reads the offset back from the store so the preview matches what was saved, e.g.
                // progress 1 stores 2 and shows 16sp.
                int fontSizeOffset = Gateway.content().styleInfoGet().getTextStyles().getBody().getFontSize();
                tvPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + fontSizeOffset);
                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });

        final TextView tvFont = (TextView) mView.findViewById(R.id.tv_font);
        // Any failure while reading or resolving the stored font is printed and skipped, and the
        // label and preview keep their layout defaults.
        try {
            String fontName = Gateway.content().styleInfoGet().getTextStyles().getBody().getFontName();
            Typeface fontTypeface = TypefaceHelper.getFontByName(fontName);
            tvFont.setText(fontName);
            tvPreviewText.setTypeface(fontTypeface);
            tvFont.setTypeface(fontTypeface);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored name is passed to the picker with the callback, and only the callback
                // saves a new name.
                notifyPickFont(new OnFontPickedListener() {
                    @Override
                    public void onFontPicked(Typeface typeface, String fontName) {
                        tvPreviewText.setTypeface(typeface);
                        tvFont.setTypeface(typeface);
                        tvFont.setText(fontName);
                        Gateway.content().styleInfoGet().getTextStyles().getBody().setFontName(fontName);
                    }
                }, Gateway.content().styleInfoGet().getTextStyles().getBody().getFontName());
                // The analytics event fires when the picker is opened, not when a font is chosen.
                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });
    }
}
