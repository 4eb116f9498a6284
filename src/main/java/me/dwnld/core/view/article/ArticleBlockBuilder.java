/*
 * Turns a ConstructedArticle into the ordered list of ArticleBlocks that an article screen
 * renders. buildFromConstructedArticle calls one private factory per element kind (text, images
 * and galleries, video, audio, buttons, rules, related items), sorts the pooled blocks by position
 * priority, and then puts the header blocks in front according to the global article view style
 * type. Text bodies arrive in a bracket markup that createTextBlocks rewrites into HTML and parses
 * into styled spans. Header and link styling use the article's own StyleInfo when it has one and
 * otherwise the global one from Gateway, while body text size and font always use the global one.
 */
package me.dwnld.core.view.article;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.dwnld.App;
import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.AppColors;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.article_elements.ArticleRelatedItem;
import me.dwnld.core.models.article_elements.AudioElement;
import me.dwnld.core.models.article_elements.Button;
import me.dwnld.core.models.article_elements.ConstructedArticle;
import me.dwnld.core.models.article_elements.ImageGalleryBlockElement;
import me.dwnld.core.models.article_elements.ImageGalleryElement;
import me.dwnld.core.models.article_elements.InlineLink;
import me.dwnld.core.models.article_elements.RuleItem;
import me.dwnld.core.models.article_elements.TextElement;
import me.dwnld.core.models.article_elements.VideoElement;
import me.dwnld.core.models.article_elements.WebRelatedItem;
import me.dwnld.utils.TextSizeCalculator;
import me.dwnld.utils.TypefaceHelper;

/**
 * <p/>
 * Providing ArticleBlocks from Article model
 */
public abstract class ArticleBlockBuilder {
    public static final String TAG = "ArticleBlockBuilder";

    /**
     * Inline link markup reads [link]title[/link:id], where id matches an InlineLink's ref id. The
     * insert template rewrites it into an HTML anchor whose href is that link's target URL.
     */
    private static final String TEXT_BLOCK_INLINE_LINK_START = "[link]";
    private static final String TEXT_BLOCK_INLINE_LINK_END = "[/link:%d]";
    private static final String TEXT_BLOCK_INLINE_LINK_FOR_INSERT = "<a href=\"%s\">%s</a>";

    /**
     * Element blocks are built and sorted first. Header blocks are added afterwards at the front,
     * so their preset priorities play no part in this sort. Each call returns a new list.
     */
    public static List<ArticleBlock> buildFromConstructedArticle(Context context, Article article, ConstructedArticle constructedArticle) {
        // Read from the global style, not the article's. 0 puts the head image above the head
        // text, 1 puts the text above the image, and any other value uses one combined block with
        // text over the image.
        final int headFormatting = Gateway.content().styleInfoGet().getArticleViewStyleType();
        List<ArticleBlock> articleBlockList = new ArrayList<>();
        //Text
        articleBlockList.addAll(createTextBlocks(constructedArticle));
        //images
        articleBlockList.addAll(createImageAndImageGalleryBlocks(constructedArticle));
        //Video
        articleBlockList.addAll(createVideoBlocks(constructedArticle));
        //Audio
        articleBlockList.addAll(createAudioBlocks(constructedArticle));
        // Button
        articleBlockList.addAll(createButtonBlocks(constructedArticle));
        // Rule
        articleBlockList.addAll(createRuleBlocks(constructedArticle));
        // Related
        if (!ChannelManager.getInstance().isArticleStatic(article)) {
            // Static articles get no related block. Its priority is Integer.MAX_VALUE and it is
            // added last, and Collections.sort is stable, so the sort always leaves it at the end.
            // Elements with equal parent order keep the factory order above, text first.
            articleBlockList.add(createRelatedListItem(constructedArticle));
        }
        //positionSorting.
        Collections.sort(articleBlockList);
        //Article header
        if (articleBlockList.isEmpty()) {
            //Just header
            if (headFormatting == 0) {
                //Head image first
                articleBlockList.add(createHeadImageBlock(constructedArticle));
                // An empty list arises only for a static article with no elements. Appending here
                // gives the same order as the index inserts in the other branch.
                articleBlockList.add(createHeadTextBlock(context, constructedArticle));
            } else if (headFormatting == 1) {
                //Head image last
                articleBlockList.add(createHeadTextBlock(context, constructedArticle));
                articleBlockList.add(createHeadImageBlock(constructedArticle));
            } else {
                //Head image as background
                articleBlockList.add(createHeadImageWithTextBlock(constructedArticle));
            }
        } else {
            //Head and others
            if (headFormatting == 0) {
                //Head image first
                articleBlockList.add(0, createHeadImageBlock(constructedArticle));
                // Inserting at indexes 0 and 1 shifts the sorted element blocks down, so the
                // header blocks lead the list.
                articleBlockList.add(1, createHeadTextBlock(context, constructedArticle));
            } else if (headFormatting == 1) {
                //Head image last
                articleBlockList.add(0, createHeadTextBlock(context, constructedArticle));
                articleBlockList.add(1, createHeadImageBlock(constructedArticle));
            } else {
                //Head image as background
                articleBlockList.add(0, createHeadImageWithTextBlock(constructedArticle));
            }
        }
        return articleBlockList;
    }

    /**
     * Builds one RuleBlock per rule, carrying its parent order, width percentage, centering flag
     * and a color parsed from the rule's background color string.
     */
    private static List<RuleBlock> createRuleBlocks(ConstructedArticle constructedArticle) {
        List<RuleBlock> articleBlockList = new ArrayList<>();
        for (RuleItem ruleItem : constructedArticle.getRules()) {
            articleBlockList.add(new RuleBlock(ruleItem.getParentOrder(), ruleItem.getWidthPercentage(),
                    AppColors.parseColor(ruleItem.getBackgroundColor()),
                    ruleItem.isCentered()));
        }
        return articleBlockList;
    }

    /**
     * The body is passed as given; ButtonBlock adds the bold tags itself.
     */
    private static List<ButtonBlock> createButtonBlocks(ConstructedArticle constructedArticle) {
        List<ButtonBlock> articleBlockList = new ArrayList<>();
        for (Button button : constructedArticle.getButtons()) {
            String buttonBody = button.getBody();
            String url = button.getUrl();
            String title = button.getTitle();
            int positionPriority = button.getParentOrder();
            articleBlockList.add(new ButtonBlock(buttonBody, title, url, positionPriority));
        }
        return articleBlockList;
    }

    private static ArticleBlock createHeadImageBlock(ConstructedArticle constructedArticle) {
        String url = constructedArticle.getThumbnailUrl();
        return new HeadImageBlock(url);
    }

    /**
     * Uses the same style lookup as createHeadTextBlock, but the tablet flag comes from the
     * application's resources rather than a passed Context. The thumbnail URL is kept for the
     * background image, and the title is wrapped in bold tags for HTML rendering.
     */
    private static ArticleBlock createHeadImageWithTextBlock(ConstructedArticle constructedArticle) {
        String title = constructedArticle.getTitle();
        String author = constructedArticle.getAuthor();

        StyleInfo styleInfo = constructedArticle.getStyle() != null ? constructedArticle.getStyle() : Gateway.content().styleInfoGet();

        float titleTextSize = TextSizeCalculator.getArticleTitleTextSize(styleInfo, App.getInstance().getResources().getBoolean(R.bool.isTablet));
        float authorTextSize = TextSizeCalculator.getArticleAuthorTextSize(styleInfo);

        String titleTextFont = styleInfo.getTextStyles().getHeadline().getFontName();
        String authorTextFont = styleInfo.getTextStyles().getSubheadline().getFontName();

        Typeface titleTypeface = TypefaceHelper.getFontByName(titleTextFont);
        Typeface authorTypeFace = TypefaceHelper.getFontByName(authorTextFont);

        int textColor = StyleInfo.getTextColor();

        return new HeadImageWithTextBlock("<b>" + title + "</b>",
                author,
                titleTextSize,
                authorTextSize,
                titleTypeface,
                authorTypeFace,
                textColor,
                constructedArticle.getThumbnailUrl());
    }

    /**
     * Title size depends on whether the isTablet resource is true. Title and author fonts come
     * from the headline and subheadline text styles, and the color comes from the static
     * StyleInfo.getTextColor.
     */
    private static ArticleBlock createHeadTextBlock(Context context, ConstructedArticle constructedArticle) {
        String title = constructedArticle.getTitle();
        String author = constructedArticle.getAuthor();

        StyleInfo styleInfo = constructedArticle.getStyle() != null ? constructedArticle.getStyle() : Gateway.content().styleInfoGet();

        float titleTextSize = TextSizeCalculator.getArticleTitleTextSize(styleInfo, context.getResources().getBoolean(R.bool.isTablet));
        float authorTextSize = TextSizeCalculator.getArticleAuthorTextSize(styleInfo);

        String titleTextFont = styleInfo.getTextStyles().getHeadline().getFontName();
        String authorTextFont = styleInfo.getTextStyles().getSubheadline().getFontName();

        Typeface titleTypeface = TypefaceHelper.getFontByName(titleTextFont);
        Typeface authorTypeFace = TypefaceHelper.getFontByName(authorTextFont);

        int textColor = StyleInfo.getTextColor();
        return new HeadTextBlock("<b>" + title + "</b>",
                author,
                titleTextSize,
                authorTextSize,
                titleTypeface,
                authorTypeFace,
                textColor);
    }

    /**
     * Produces one TextBlock per text element. Each body passes through these rewrites in order:
     * inline links, then bold, italic and underline tags, then line separators, then heading
     * wrapping. The result is parsed with Html.fromHtml, so all bracket markup must already be
     * HTML by then.
     */
    private static List<ArticleBlock> createTextBlocks(ConstructedArticle constructedArticle) {
        StyleInfo styleInfo = constructedArticle.getStyle() != null ? constructedArticle.getStyle() : Gateway.content().styleInfoGet();
        List<ArticleBlock> articleBlockList = new ArrayList<>();
        for (TextElement textElement : constructedArticle.getTextElements()) {
            String body = textElement.getBody();
            // Size and font are taken from the global style on every pass, even when the article
            // has its own style; only the link color below uses the local styleInfo.
            float textSize = TextSizeCalculator.getArticleBodyTextSize(Gateway.content().styleInfoGet());
            String fontName = Gateway.content().styleInfoGet().getTextStyles().getBody().getFontName();
            Typeface typeface = TypefaceHelper.getFontByName(fontName);
            //InlineLink
            //[link]...[/link:id]
            for (InlineLink inlineLink : textElement.getInlineLinks()) {
                // Example: ref id 7 gives the closing tag [/link:7]. For the body 'See
                // [link]docs[/link:7] now', the loop finds that tag, takes docs as the title, and
                // replaces '[link]docs[/link:7]' with an anchor to the link's target URL. Each
                // pass removes at least the pair it found, so the loop ends.
                final String INLINE_LINK_END_CLOSE = String.format(TEXT_BLOCK_INLINE_LINK_END, inlineLink.getRefId());
                while (body.contains(INLINE_LINK_END_CLOSE)) {
                    int blockEnd = body.indexOf(INLINE_LINK_END_CLOSE);
                    String untilTheEnd = body.substring(0, blockEnd);

                    // The nearest opening tag before the closing tag is used, so in '[link]a
                    // [link]b[/link:7]' only 'b' becomes the title. A closing tag with no opening
                    // tag before it stops the loop and stays in the text as written.
                    int blockStart = untilTheEnd.lastIndexOf(TEXT_BLOCK_INLINE_LINK_START);
                    if (blockStart > -1 && blockEnd > -1) {
                        String linkTitle = body.substring(blockStart + TEXT_BLOCK_INLINE_LINK_START.length(), blockEnd);
                        String searchedOpenedLinkTag = TEXT_BLOCK_INLINE_LINK_START + linkTitle + INLINE_LINK_END_CLOSE;

                        String createdForInsert = String.format(TEXT_BLOCK_INLINE_LINK_FOR_INSERT, inlineLink.getTargetUrl(), linkTitle);
                        // String.replace swaps every identical occurrence of the tagged text, not
                        // only the one found.
                        body = body.replace(searchedOpenedLinkTag, createdForInsert);
                    } else {
                        // closing tag without an opening tag
                        break;
                    }
                }
            }

            //[bold]...[/bold], [italic]...[/italic], [underline]...[/underline]
            body = body.replace("[bold]", "<b>")
                    .replace("[/bold]", "</b>")
                    .replace("[italic]", "<i>")
                    .replace("[/italic]", "</i>")
                    .replace("[underline]", "<u>")
                    .replace("[/underline]", "</u>");

            // Html.fromHtml treats raw newlines as whitespace, so platform line separators become
            // explicit breaks.
            body = body.replace(System.getProperty("line.separator"), "<br>");

            //Heading
            if (textElement.isHeading()) {
                // Headings render bold with a line break after them.
                body = "<b>" + body + "</b><br>";
            }

            //links without underline
            Spannable spannableBody = (Spannable) Html.fromHtml(body);
            // Each link range also gets an UnderlineSpan whose draw state turns underlining off,
            // aimed at the underline a URLSpan draws by default. The URLSpan itself is left in
            // place.
            URLSpan[] urlSpans = spannableBody.getSpans(0, spannableBody.length(), URLSpan.class);
            for (final URLSpan u : urlSpans) {
                spannableBody.setSpan(new UnderlineSpan() {

                    @Override
                    public void updateDrawState(TextPaint tp) {
                        tp.setUnderlineText(false);
                    }

                }, spannableBody.getSpanStart(u), spannableBody.getSpanEnd(u), 0);
            }
            int positionPriority = textElement.getParentOrder();

            int textColor = StyleInfo.getTextColor();
            // Link color follows the article's own style when it has one, unlike the size and font
            // above.
            int linkColor = styleInfo.getAppColors().getArticleLinkColor();
            articleBlockList.add(new TextBlock(spannableBody, textSize, textColor, linkColor, typeface, positionPriority));
        }

        return articleBlockList;
    }

    /**
     * An element with two or more pictures becomes one ImageGalleryBlock, one with exactly one
     * picture becomes a plain ImageBlock, and one with none adds nothing. Every image takes the
     * element's parent order, so gallery members share one priority.
     */
    private static List<ArticleBlock> createImageAndImageGalleryBlocks(ConstructedArticle constructedArticle) {
        List<ArticleBlock> imageArticleBlocks = new ArrayList<ArticleBlock>();
        for (ImageGalleryElement imageGalleryElement : constructedArticle.getImageGalleryElements()) {
            List<ImageGalleryBlockElement> pictureList = imageGalleryElement.getImageGalleryBlockElements();
            int positionPriority = imageGalleryElement.getParentOrder();

            boolean isGallery = pictureList.size() > 1;

            ImageGalleryBlock imageGalleryBlock = new ImageGalleryBlock(imageGalleryElement.getParentOrder());
            for (ImageGalleryBlockElement imageGalleryBlockElement : imageGalleryElement.getImageGalleryBlockElements()) {
                String imageUrl = imageGalleryBlockElement.getImageUrl();
                String imageTitle = imageGalleryBlockElement.getTitle();
                int imageWidth = imageGalleryBlockElement.getImageWidth();
                int imageHeight = imageGalleryBlockElement.getImageHeight();
                ImageBlock imageArticleItem = new ImageBlock(imageUrl, imageTitle, imageWidth, imageHeight, positionPriority);
                if (isGallery) {
                    imageGalleryBlock.add(imageArticleItem);
                } else {
                    imageArticleBlocks.add(imageArticleItem);
                }
            }
            if (isGallery) {
                imageArticleBlocks.add(imageGalleryBlock);
            }
        }
        return imageArticleBlocks;
    }

    private static List<ArticleBlock> createVideoBlocks(ConstructedArticle constructedArticle) {
        List<ArticleBlock> videoArticleBlocks = new ArrayList<ArticleBlock>();
        for (VideoElement videoElement : constructedArticle.getVideoElements()) {
            String imageUrl = videoElement.getThumbnailUrl();
            // The embeddable URL is preferred; the plain video URL is used only when it is null.
            String videoUrl = videoElement.getEmbeddableVideoUrl() != null ? videoElement.getEmbeddableVideoUrl()
                    : videoElement.getVideoUrl(); // substitute if embeddableVideoUrl == null
            double aspectRatio = videoElement.getThumbnailAspectRatio();

            int positionPriority = videoElement.getParentOrder();
            VideoBlock videoBlock = new VideoBlock(imageUrl,
                    videoUrl,
                    aspectRatio,
                    positionPriority);
            videoArticleBlocks.add(videoBlock);
        }
        return videoArticleBlocks;
    }

    private static List<ArticleBlock> createAudioBlocks(ConstructedArticle constructedArticle) {
        List<ArticleBlock> audioArticleBlocks = new ArrayList<ArticleBlock>();
        for (AudioElement audioElement : constructedArticle.getAudioElements()) {
            int positionPriority = audioElement.getParentOrder();
            audioArticleBlocks.add(new AudioBlock(audioElement, positionPriority));
        }
        return audioArticleBlocks;
    }

    /**
     * Web items are added before article items. RelatedListBlock then sorts the combined list by
     * each item's priority, and the stable sort keeps this order on ties.
     */
    private static RelatedListBlock createRelatedListItem(ConstructedArticle constructedArticle) {
        List<RelativeToWebSubBlock> webRelatedItems = new ArrayList<>();
        List<RelativeToArticleSubBlock> articleRelatedItems = new ArrayList<>();

        for (WebRelatedItem webRelatedItem : constructedArticle.getWebRelatedItems()) {
            webRelatedItems.add(new RelativeToWebSubBlock(webRelatedItem));
        }

        for (ArticleRelatedItem articleRelatedItem : constructedArticle.getArticleRelatedItems()) {
            articleRelatedItems.add(new RelativeToArticleSubBlock(articleRelatedItem));
        }

        return new RelatedListBlock(webRelatedItems, articleRelatedItems);
    }

}
