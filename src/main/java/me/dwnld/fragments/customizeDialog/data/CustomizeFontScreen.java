/*
 * Builds the fonts menu screen, which summarizes the sub-headline, headline and body text styles
 * and opens a separate editor screen for each. The three editor screens are created in init and
 * passed to the host through notifyOpenScreen when their row is tapped. updateLayout reads the
 * stored font names and size offsets from Gateway's style info and renders each style as a name
 * label plus a sample in that font and size. init calls updateLayout once after looking up the
 * views, and it can be called again to refresh the summary after the styles change.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.utils.TypefaceHelper;

/**
 * Screen contains fonts subscreens
 */
public class CustomizeFontScreen extends CustomizeAnimatedScreen {
    public CustomizeFontScreen(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customize_fonts;
    }

    /**
     * Held as fields so updateLayout can refresh them after init has looked them up.
     */
    private TextView tvFontSubHeadline;
    private TextView tvSubHeadlineText;

    private TextView tvFontHeadline;
    private TextView tvHeadlineText;

    private TextView tvFontBody;
    private TextView tvBodyText;

    @Override
    protected void init() {
        super.init();
        setTitle(mContext.getString(R.string.fonts));
        setIcon(R.drawable.icon_customization_type);

        // Created once per init and reused on every tap, so reopening a row shows the same screen
        // instance.
        final CustomizeSubHeadlineScreen customizeSubHeadlineScreen = new CustomizeSubHeadlineScreen(mContext);
        final CustomizeHeadlineScreen customizeHeadlineScreen = new CustomizeHeadlineScreen(mContext);
        final CustomizeBodyScreen customizeBodyScreen = new CustomizeBodyScreen(mContext);

        mView.findViewById(R.id.ll_sub_headline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyOpenScreen(customizeSubHeadlineScreen);
            }
        });

        mView.findViewById(R.id.ll_headline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyOpenScreen(customizeHeadlineScreen);
            }
        });

        mView.findViewById(R.id.ll_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyOpenScreen(customizeBodyScreen);
            }
        });

        // One filter tints all three arrow icons holo_blue; SRC_ATOP keeps each arrow's shape and
        // replaces its color.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(mContext.getResources().getColor(R.color.holo_blue), PorterDuff.Mode.SRC_ATOP);
        ((ImageView)mView.findViewById(R.id.iv_arrow_sub_headline)).setColorFilter(colorFilter);
        ((ImageView)mView.findViewById(R.id.iv_arrow_headline)).setColorFilter(colorFilter);
        ((ImageView)mView.findViewById(R.id.iv_arrow_body)).setColorFilter(colorFilter);

        tvFontSubHeadline = (TextView) mView.findViewById(R.id.tv_font_sub_headline);
        tvSubHeadlineText = (TextView) mView.findViewById(R.id.tv_sub_headline_title);

        tvFontHeadline = (TextView) mView.findViewById(R.id.tv_font_headline);
        tvHeadlineText = (TextView) mView.findViewById(R.id.tv_headline);

        tvFontBody = (TextView) mView.findViewById(R.id.tv_font_body);
        tvBodyText = (TextView) mView.findViewById(R.id.tv_body);
        // Runs only after all six views are assigned, because updateLayout writes to each of them.
        updateLayout();
    }

    public void updateLayout(){
        String subHeadlineFontName = Gateway.content().styleInfoGet().getTextStyles().getSubheadline().getFontName();
        tvFontSubHeadline.setText(subHeadlineFontName);
        // The sub-headline and body samples use a 14sp base and the headline uses 18sp, so a
        // headline offset of 4 gives 22sp.
        tvSubHeadlineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + Gateway.content().styleInfoGet().getTextStyles().getSubheadline().getFontSize());
        tvSubHeadlineText.setTypeface(TypefaceHelper.getFontByName(subHeadlineFontName));
        // Only the sub-headline sample takes a text color, the category label color.
        tvSubHeadlineText.setTextColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());

        String headlineFontName = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontName();
        tvFontHeadline.setText(headlineFontName);
        tvHeadlineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 + Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontSize());
        tvHeadlineText.setTypeface(TypefaceHelper.getFontByName(headlineFontName));

        String bodyFontName = Gateway.content().styleInfoGet().getTextStyles().getBody().getFontName();
        tvFontBody.setText(bodyFontName);
        tvBodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + Gateway.content().styleInfoGet().getTextStyles().getBody().getFontSize());
        // Body uses the same 14sp base and offset rule as the body editor's own preview, so both
        // show the same size.
        tvBodyText.setTypeface(TypefaceHelper.getFontByName(bodyFontName));
    }
}
