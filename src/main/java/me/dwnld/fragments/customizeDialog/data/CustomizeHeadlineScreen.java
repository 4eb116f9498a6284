/*
 * Builds the headline customization screen, where a preview TextView shows the headline text style
 * read through Gateway.content().styleInfoGet() and three controls edit that style in place. The
 * font-size and line-height bars each write their value back into the headline style, restyle the
 * preview and log a "changed" customization event. The font label opens a picker through
 * notifyPickFont and applies the chosen typeface the same way. The screen keeps no style fields of
 * its own, so the shared style object is the only record of the user's choices.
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

public class CustomizeHeadlineScreen extends CustomizeAnimatedScreen {
    @SuppressWarnings("unused")
    private static final String TAG = CustomizeHeadlineScreen.class.getSimpleName();

    public CustomizeHeadlineScreen(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customize_headline;
    }

    @Override
    protected void init() {
        super.init();
        setTitle(mContext.getString(R.string.headline));
        setIcon(R.drawable.icon_customization_type);
        final TextView tvPreviewText = (TextView) mView.findViewById(R.id.preview_text);

        final IncrementDecrementBar fontSizePicker = (IncrementDecrementBar) mView.findViewById(R.id.fontSizePicker);
		// Progress is capped at 4, and each step stores 2 sp of offset, so the stored font-size
		// offset tops out at 8.
		fontSizePicker.setMaxProgress(4);
        int fontSizeOffset = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontSize();
		// The stored value is an offset over an 18 sp base, so an offset of 4 shows the preview at
		// 22 sp.
		tvPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeOffset+18);
        // The bar shows offset/2 because the listener stores progress*2. Integer division drops an
        // odd offset, so a stored 5 shows as step 2.
        fontSizePicker.setProgress(fontSizeOffset/2);
        fontSizePicker.setOnProgressChangeListener(new IncrementDecrementBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(int progress) {
                Gateway.content().styleInfoGet().getTextStyles().getHeadline().setFontSize(progress*2);
                // The offset is read back after writing it, so the preview uses exactly what the
                // style now holds. For example, progress 3 stores 6 and previews at 24 sp.
                int fontSizeOffset = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontSize();
                tvPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeOffset+18);
                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });

        final IncrementDecrementBar lineHeightSetter = (IncrementDecrementBar) mView.findViewById(R.id.lineHeightSetter);
        lineHeightSetter.setMaxProgress(4);
        int mLineHeightOffset = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getLineHeightSize();
        // The stored line-height value is used unscaled as extra spacing added to each line, with
        // a multiplier of 1. Progress and stored value are therefore the same number, unlike the
        // font-size bar.
        tvPreviewText.setLineSpacing(((float)mLineHeightOffset), 1);
        lineHeightSetter.setProgress(mLineHeightOffset);
        lineHeightSetter.setOnProgressChangeListener(new IncrementDecrementBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(int progress) {
                Gateway.content().styleInfoGet().getTextStyles().getHeadline().setLineHeightSize(progress);
                tvPreviewText.setLineSpacing(((float) progress), 1);
                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });

        final TextView tvFont = (TextView) mView.findViewById(R.id.tv_font);
        // A failed font lookup is only logged, leaving the label and preview in their layout
        // defaults. The click handler below is still attached.
        try {
        	String fontName = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontName();
			final Typeface fontTypeface = TypefaceHelper.getFontByName(fontName);
			tvFont.setText(fontName);
	        tvPreviewText.setTypeface(fontTypeface);
	        tvFont.setTypeface(fontTypeface);
        } catch (Exception ex ) {
        	ex.printStackTrace();
        }
        
	    tvFont.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // The stored font name is passed as the picker's starting selection. The callback
	            // restyles the preview and label before saving the name.
	            notifyPickFont(new OnFontPickedListener() {
	                @Override
	                public void onFontPicked(Typeface typeface, String fontName) {
	                    tvPreviewText.setTypeface(typeface);
	                    tvFont.setTypeface(typeface);
	                    tvFont.setText(fontName);
	                    Gateway.content().styleInfoGet().getTextStyles().getHeadline().setFontName(fontName);
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
	                }
	            }, Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontName());
	        }
	    });
    }
}
