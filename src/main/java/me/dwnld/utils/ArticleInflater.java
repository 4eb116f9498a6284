/*
 * Builds the pieces of an article screen in code, each method returning a configured view for the
 * caller to add to its own layout. Sizes, fonts and colours come from the style returned by
 * Gateway.content().styleInfoGet(), from StyleInfo, or from an article's own style when it has
 * one. Title and author take ids chosen by the caller, and the author is placed below an anchor
 * id, so both are meant for a RelativeLayout. The gallery builder hands its pager adapter and
 * background drawable back to the caller through a list and a listener.
 */
package me.dwnld.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import me.dwnld.CustomViewPager;
import me.dwnld.R;
import me.dwnld.adapters.ImageFragmentStatePagerAdapter;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.article_elements.ConstructedArticle;
import me.dwnld.core.models.article_elements.deprecated.ImageGalleryBlock;
import me.dwnld.core.models.article_elements.deprecated.TextBlock;

public class ArticleInflater {

    /**
     * Base size in sp for text blocks; the style's body font size is added on top.
     */
    private static final float TEXT_SIZE = 18;

    /**
     * Inflate textView for title in article.
     */
    public static TextView inflateTitleTextView(Context context, String name, int textColor, int id) {
        TextView tvTitle = new TextView(context);
        // The name is wrapped in bold tags and parsed as HTML, so any markup inside it is also
        // interpreted.
        tvTitle.setText(Html.fromHtml("<b>" + name + "</b>"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, UIHelper.getSoftInstance().DP_5, 0, 0);
        tvTitle.setId(id);
        tvTitle.setLayoutParams(layoutParams);
        // Title size is twice the style's headline size plus a fixed offset, which is larger on
        // tablets: a headline size of 10 gives 58 sp on a tablet and 50 sp on a phone.
        int headlineSize = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontSize();
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, headlineSize * 2 + 38);
        } else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, headlineSize * 2 + 30);
        }
        tvTitle.setTextColor(textColor);
        String headlineFont = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontName();
        Typeface typeface = TypefaceHelper.getFontByName(headlineFont);
        tvTitle.setTypeface(typeface);
        // The headline line height is passed as extra spacing added to each line, with a
        // multiplier of 1.
        tvTitle.setLineSpacing(Gateway.content().styleInfoGet().getTextStyles().getHeadline().getLineHeightSize(), 1);
        return tvTitle;
    }

    /**
     * Inflate textView for author in article.
     */
    public static TextView inflateAuthorTextView(Context context, String author, int topAnchor, int id,
                                                 ConstructedArticle article) {
        TextView tvAuthor = new TextView(context);
        // A null author gives empty text; otherwise the localized by string is joined to the name
        // with a space.
        tvAuthor.setText(author == null ? "" : context.getString(R.string.by) + " " + author);
        String subHeadline = Gateway.content().styleInfoGet().getTextStyles().getSubheadline().getFontName();
        // The article's own text style, when present, overrides the global subheadline font, while
        // the size still comes from the global style.
        if (article.getStyle() != null && article.getStyle().getTextStyles() != null) {
            subHeadline = article.getStyle().getTextStyles().getSubheadline().getFontName();
        }
        Typeface typeface = TypefaceHelper.getFontByName(subHeadline);
        tvAuthor.setTypeface(typeface);
        tvAuthor.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeCalculator.getArticleAuthorTextSize(Gateway.content().styleInfoGet()));
        if (article.getStyle() != null && article.getStyle().getAppColors() != null) {
            // Colours are stored as hex without the leading #, so one is prepended;
            // Color.parseColor throws IllegalArgumentException if the result is not a valid
            // colour.
            tvAuthor.setTextColor(Color.parseColor("#" + article.getStyle().getAppColors().getCategoryLabel()));
        } else {
            tvAuthor.setTextColor(Color.parseColor("#" + Gateway.content().styleInfoGet().getAppColors().getCategoryLabel()));
        }
        //init layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, UIHelper.getSoftInstance().DP_5, 0, UIHelper.getSoftInstance().DP_20);
        // The author sits below the view whose id is topAnchor, so both must share a
        // RelativeLayout parent.
        layoutParams.addRule(RelativeLayout.BELOW, topAnchor);
        //set id and params
        tvAuthor.setId(id);
        tvAuthor.setLayoutParams(layoutParams);
        return tvAuthor;
    }

    /**
     * Builds a swipeable image gallery: a pager of the block's images inside a vertical
     * LinearLayout, followed by a dot indicator when there are several images, all wrapped in the
     * returned FrameLayout. The pager's adapter is appended to list so the caller keeps hold of
     * it. The listener receives the layout, pager, frame and background drawable.
     */
    public static FrameLayout inflateImageGalleryBlock(Activity activity, ImageGalleryBlock block, int id,
                                                       ArrayList<ImageFragmentStatePagerAdapter> list, ScaleInListener listener) {
        FrameLayout fl = new FrameLayout(activity);
        LinearLayout linearLayout = new LinearLayout(activity);
        CustomViewPager viewPager = new CustomViewPager(activity);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        viewPager.setId(id);
        ImageFragmentStatePagerAdapter adapter = new ImageFragmentStatePagerAdapter(activity.getFragmentManager(), block.getImages());
        list.add(adapter);
        viewPager.setAdapter(adapter);
        // Keeps up to five pages on each side alive, so nearby images are not rebuilt while
        // swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        linearLayout.addView(viewPager);

        // The dot indicator appears only when there are at least two images.
        if (adapter.getCount() > 1) {
            CirclePageIndicator indicator = new CirclePageIndicator(activity);
            indicator.setFillColor(Color.GRAY);
            indicator.setStrokeColor(Color.GRAY);
            indicator.setPadding(UIHelper.getSoftInstance().DP_5, UIHelper.getSoftInstance().DP_5,
                    UIHelper.getSoftInstance().DP_5, UIHelper.getSoftInstance().DP_5);
            indicator.setViewPager(viewPager);
            // Weight 0 keeps the indicator at its fixed height, while the pager, with weight 1,
            // takes the remaining space.
            indicator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    UIHelper.getSoftInstance().DP_20, 0));
            linearLayout.addView(indicator);
        }

        linearLayout.setClickable(true);
        viewPager.setClickable(true);

        // The background can fade from transparent to the article background colour; the drawable
        // is handed to the listener, which can run the transition.
        final ColorDrawable colors[] = {new ColorDrawable(Color.TRANSPARENT),
                new ColorDrawable(StyleInfo.getArticleBackgroundColor())};
        final TransitionDrawable transitionDrawable = new TransitionDrawable(colors);
        linearLayout.setBackgroundDrawable(transitionDrawable);
        listener.setScaleInListener(linearLayout, viewPager, fl, transitionDrawable);
        fl.addView(linearLayout);
        return fl;
    }

    public static TextView inflateTextBlock(Context context, TextBlock block, int textColor, int linksColor, Typeface type) {
        TextView contentTextBlock = new TextView(context);
        // The block's text passes through TextProcessor.processInlineLinks and is then parsed as
        // HTML into styled text.
        Spanned s = Html.fromHtml(TextProcessor.processInlineLinks(block));
        contentTextBlock.setTextColor(textColor);

        // LinkMovementMethod makes links in the text respond to taps.
        contentTextBlock.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextBlock.setLinkTextColor(linksColor);

        contentTextBlock.setText(s);
        contentTextBlock.setTypeface(type);
        // Size is TEXT_SIZE plus the style's body font size: a body size of 2 gives 20 sp.
        contentTextBlock.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE + Gateway.content().styleInfoGet().getTextStyles().getBody().getFontSize());

        // Called after setText so it acts on the final text.
        UIHelper.getSoftInstance().stripUnderlines(contentTextBlock);
        return contentTextBlock;
    }

    /**
     * Insert textView for bookmark into layout
     */
    public static TextView inflateBookmark(Context context, boolean insert) {
        TextView bookmark = new TextView(context);
        // The text is the icon glyph for the given state, drawn with the icon font set below.
        bookmark.setText(Article.getBookmarkIcon(insert));
        bookmark.setTextSize(25);
        bookmark.setPadding(50, 5, 25, 5);
        // The icon font is loaded from assets on every call.
        bookmark.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
        bookmark.setTextColor(StyleInfo.getNavBarButtonColor());
        return bookmark;
    }

    /**
     * Inflate related content title. Set relation to parent via ids
     */
    public static TextView inflateRelatedContentTitle(Context context, int id) {
        TextView tvRelatedContentTitle = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UIHelper.getSoftInstance().DP_20, UIHelper.getSoftInstance().DP_10, UIHelper.getSoftInstance().DP_20, 0);
        tvRelatedContentTitle.setText(context.getString(R.string.related_content));
        tvRelatedContentTitle.setTextColor(Color.BLACK);
        tvRelatedContentTitle.setLayoutParams(layoutParams);
        tvRelatedContentTitle.setId(id);
        tvRelatedContentTitle.setTextSize(19);
        tvRelatedContentTitle.setPadding(0, 0, 0, UIHelper.getSoftInstance().DP_5);
        return tvRelatedContentTitle;
    }

    /**
     * Get simple divider view for articles
     *
     * @return inflated View
     */
    public static View inflateDivider(Context context) {
        View view = new View(context);

        // The height is 2 raw pixels, not dp, so the line is physically thinner on denser screens.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        layoutParams.setMargins(UIHelper.getSoftInstance().DP_20, UIHelper.getSoftInstance().DP_5, UIHelper.getSoftInstance().DP_20, 0);

        view.setBackgroundResource(R.color.black);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /** Allow the web view to play video without external player
     */
    public static void setupWebViewForVideoPlaying(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // This replaces the ON value set just above, so plugin content loads on demand.
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);// enable javascript
    }
}
