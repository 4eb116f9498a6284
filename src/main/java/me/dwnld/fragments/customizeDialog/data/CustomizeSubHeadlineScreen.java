/*
 * Builds the subheadline typography panel: a preview text, a size stepper, a color swatch and a
 * font field. All of them read and write the subheadline text style and the category label color
 * on the style returned by Gateway. Every change updates the preview at once and logs an analytics
 * event; unlike the nav bar screen, no action-bar refresh is requested.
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
import me.dwnld.fragments.customizeDialog.OnColorPickedListener;
import me.dwnld.fragments.customizeDialog.OnFontPickedListener;
import me.dwnld.utils.TypefaceHelper;
import me.dwnld.view.IncrementDecrementBar;

public class CustomizeSubHeadlineScreen extends CustomizeAnimatedScreen {

    public CustomizeSubHeadlineScreen(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customize_sub_headline;
    }

    @Override
    protected void init() {
        super.init();
        setTitle(mContext.getString(R.string.subheadline));
        setIcon(R.drawable.icon_customization_type);
        final TextView tvPreviewText = (TextView) mView.findViewById(R.id.subheadline_text);

        final IncrementDecrementBar fontSizePicker = (IncrementDecrementBar) mView.findViewById(R.id.fontSizePicker);
        // Each step adds 2 sp, so progress 0 to 4 gives offsets 0 to 8 and preview sizes from 14
        // to 22 sp.
        fontSizePicker.setMaxProgress(4);

        // The preview uses the category label color, the same value the color swatch below edits.
        tvPreviewText.setTextColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());

        // The stored size is an offset over a 14 sp base; offset 4 gives 18 sp and stepper
        // position 2, while an odd offset such as 5 shows 19 sp but rounds down to position 2.
        int fontSizeOffset = Gateway.content().styleInfoGet().getTextStyles().getSubheadline().getFontSize();
        tvPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F + fontSizeOffset);
        fontSizePicker.setProgress(fontSizeOffset / 2);
        fontSizePicker.setOnProgressChangeListener(new IncrementDecrementBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(int progress) {
                // The offset is written as progress times two and read back, so the preview
                // reflects the stored value rather than the raw step.
                Gateway.content().styleInfoGet().getTextStyles().getSubheadline().setFontSize(progress * 2);
                int fontSizeOffset = Gateway.content().styleInfoGet().getTextStyles().getSubheadline().getFontSize();
                tvPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F + fontSizeOffset);
                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });

        final TextView tvTextColor = (TextView) mView.findViewById(R.id.tv_text_color);
        tvTextColor.setBackgroundColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());

        tvTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyPickColor(new OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color) {
                        // Swatch, preview and stored category label color are all set to the
                        // picked color.
                        tvTextColor.setBackgroundColor(color);
                        tvPreviewText.setTextColor(color);
                        Gateway.content().styleInfoGet().getAppColors().setCategoryLabelColor(color);
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());
            }
        });

        final TextView tvFont = (TextView) mView.findViewById(R.id.tv_font);

        // A failure reading the style or loading the font is printed and swallowed; the preview
        // and field keep their layout typeface.
        try {
            String fontFamily = Gateway.content().styleInfoGet().getTextStyles().getSubheadline().getFontName();
            Typeface typeface = TypefaceHelper.getFontByName(fontFamily);
            tvFont.setText(fontFamily);
            tvPreviewText.setTypeface(typeface);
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
                        // The picked font goes to both the preview and the field, and its name is
                        // stored on the subheadline style.
                        tvPreviewText.setTypeface(typeface);
                        tvFont.setTypeface(typeface);
                        tvFont.setText(fontName);
                        Gateway.content().styleInfoGet().getTextStyles().getSubheadline().setFontName(fontName);
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                }, Gateway.content().styleInfoGet().getTextStyles().getSubheadline().getFontName());
            }
        });
    }
}
