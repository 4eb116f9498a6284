/*
 * Base for table-of-contents list adapters over articles, kept alongside the full article list and
 * the list view it feeds. At construction it copies the articles into mData and computes the
 * top-three offset. It also loads the headline, subheadline and body typefaces and the headline
 * and body size deltas from the current style. Subclasses draw rows and style their text views
 * through the protected helpers. updateListView attaches the adapter to a new list view and hides
 * that view.
 */
package me.dwnld.adapters.toc;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import me.dwnld.ChannelManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.toc.tocadapters.TOCAdapter;
import me.dwnld.utils.TextSizeCalculator;
import me.dwnld.utils.TypefaceHelper;

public abstract class BaseTableOfContentAdapter extends ArrayAdapter<Article> implements TOCAdapter {

    private final Typeface bodyTypeFace;
    private final Typeface subHeadlineTypeFace;
    private final Typeface headlineTypeFace;
    private final int bodyFontSizeDelta;
    /**
     * The rows a subclass draws from; getData and setData read and replace it.
     */
    protected ArrayList<Article> mData;
    public int headlineFontSizeDelta;
    public int headlineLineHeightDelta;
    protected final int layoutResourceId;
    public ArrayList<Article> allArticles;
    protected boolean withTopThreeArticles;
    protected AbsListView associatedView;
    /**
     * 0 or 3, set by updateTopThreeArticlesOffset.
     */
    public int topThreeArticlesOffset;

    /*
      row style parameters
    */
    public BaseTableOfContentAdapter(Context context, int layoutResourceId, ArrayList<Article> data, AbsListView list, boolean withTopThreeArticles, ArrayList<Article> allArticles) {
        // mData is a separate list made from data, so adding or removing items in the caller's
        // list later does not change mData.
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        mData = new ArrayList<>(data);
        this.withTopThreeArticles = withTopThreeArticles;
        this.allArticles = allArticles;
        associatedView = list;
        updateTopThreeArticlesOffset();


        // Typefaces and size deltas are read once here, so a style change needs a new adapter to
        // take effect.
        String bodyFontName = Gateway.content().styleInfoGet().getTextStyles().getBody().getFontName();
        bodyTypeFace = TypefaceHelper.getFontByName(bodyFontName);
        String subHeadlineFontName = Gateway.content().styleInfoGet().getTextStyles().getSubheadline().getFontName();
        subHeadlineTypeFace = TypefaceHelper.getFontByName(subHeadlineFontName);
        String headlineFontName = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontName();
        headlineTypeFace = TypefaceHelper.getFontByName(headlineFontName);

        headlineFontSizeDelta = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontSize();
        headlineLineHeightDelta = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getLineHeightSize();

        bodyFontSizeDelta = Gateway.content().styleInfoGet().getTextStyles().getBody().getFontSize();
    }

    public void updateTopThreeArticlesOffset() {
        // The offset is 0 only when no channel is selected and the branded header is shown; any
        // other case gives 3.
        topThreeArticlesOffset = ( ChannelManager.getInstance().getCurrentChannel() == null && StyleInfo.isShowBrandedHeader() ) ? 0 : 3;
    }

    @Override
    public ArrayList<Article> getData() {
        return mData;
    }

    @Override
    public void setData(ArrayList<Article> mData) {
        this.mData = mData;
    }

    @Override
    public void updateListView(AbsListView list) {
        associatedView = list;
        // The list is left invisible after the adapter is attached; something else must make it
        // visible again.
        associatedView.setVisibility(View.INVISIBLE);
        associatedView.setAdapter(this);
    }


    /*
      TEXT VIEW customising
    */

    protected void setHeadlineParameters(TextView headline) {
        // Headline size is 18 sp plus the delta, e.g. delta 3 → 21 sp, with the line-height delta
        // added as extra spacing at multiplier 1.
        headline.setTypeface(headlineTypeFace);
        headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 + headlineFontSizeDelta);
        headline.setLineSpacing(headlineLineHeightDelta, 1.0f);

    }

    protected void setBodyParameters(TextView body) {
        // Body size is 14 sp plus the delta, e.g. delta 2 → 16 sp.
        body.setTypeface(bodyTypeFace);
        body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + bodyFontSizeDelta);
    }

    protected void setSubHeadlineParameters(TextView tvChannel) {
        tvChannel.setTypeface(subHeadlineTypeFace);
        // Unlike the other helpers, the size and color are read from the current style on every
        // call.
        tvChannel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeCalculator.getArticleAuthorTextSize(Gateway.content().styleInfoGet()));
        tvChannel.setTextColor( Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());
    }

}
