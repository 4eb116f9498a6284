/*
 * Computes article text sizes by adding a fixed base value to a font size taken from the StyleInfo
 * text styles.
 */
package me.dwnld.utils;

import me.dwnld.core.models.StyleInfo;

public class TextSizeCalculator {

    /**
     * Font size of the text on Top of the every article.
     */
    private static final float ARTICLE_AUTHOR_TEXT_SIZE_VALUE = 15;
    /**
     * Font size of the Article Title Text View
     */
    private static final int ARTICLE_TITLE_BASE_SIZE_PHONE = 30;
    private static final int ARTICLE_TITLE_BASE_SIZE_TABLET = ARTICLE_TITLE_BASE_SIZE_PHONE + 8;
    private static final float ARTICLE_BODY_SIZE_VALUE = 18;

    /**
     * The headline font size is doubled before it is added, so headline size 2 on a tablet gives
     * 38 + 4 = 42, and on a phone 30 + 4 = 34.
     */
    public static float getArticleTitleTextSize(StyleInfo styleInfo, boolean isTablet) {
        return (isTablet ? ARTICLE_TITLE_BASE_SIZE_TABLET : ARTICLE_TITLE_BASE_SIZE_PHONE) +
               styleInfo.getTextStyles().getHeadline().getFontSize() * 2;
    }

    public static float getArticleAuthorTextSize(StyleInfo styleInfo) {
        return ARTICLE_AUTHOR_TEXT_SIZE_VALUE + styleInfo.getTextStyles().getSubheadline().getFontSize();
    }

    public static float getArticleBodyTextSize(StyleInfo styleInfo) {
        // Adds the subheadline font size to the base of 18, so a size of 3 gives 21.
        return ARTICLE_BODY_SIZE_VALUE + styleInfo.getTextStyles().getSubheadline().getFontSize();
    }

}
