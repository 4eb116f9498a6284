/*
 * Header block carrying the article title and author together with their text sizes, typefaces and
 * a shared text color. The getters turn a missing title or author into an empty string.
 */
package me.dwnld.core.view.article;

import android.graphics.Typeface;
import android.text.TextUtils;

/**
 * Text article header
 */
public class HeadTextBlock extends ArticleBlock {

    private final static String AUTHOR_PREFIX = "By ";

    private String title;
    private String author;

    private float titleTextSize;
    private float authorTextSize;

    private Typeface titleFont;
    private Typeface authorFont;

    private int textColor;

    public HeadTextBlock(final String title,
                         final String author,
                         float titleTextSize,
                         float authorTextSize,
                         final Typeface titleFont,
                         final Typeface authorFont,
                         int textColor) {
        this.title = title;
        this.author = author;

        this.titleTextSize = titleTextSize;
        this.authorTextSize = authorTextSize;

        this.titleFont = titleFont;
        this.authorFont = authorFont;

        this.textColor = textColor;
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    /**
     * A null or spaces-only author gives an empty string; otherwise the author gets the 'By '
     * prefix, so 'Staff' becomes 'By Staff' and '  ' becomes ''. Only space characters are
     * stripped for the check, so tabs count as content.
     */
    public String getAuthor() {
        return author == null || TextUtils.isEmpty(author.replace(" ", "")) ? "" : (AUTHOR_PREFIX + author);
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public float getAuthorTextSize() {
        return authorTextSize;
    }

    public Typeface getTitleFont() {
        return titleFont;
    }

    public Typeface getAuthorFont() {
        return authorFont;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Relies on getAuthor, so a spaces-only author counts as absent.
     */
    public boolean isAuthorPresent() {
        return !TextUtils.isEmpty(getAuthor());
    }

    @Override
    public int getType() {
        return BlockTypes.HEAD_TEXT;
    }
    
    /**
     * Fixed at -4, one above the head image's -5.
     */
    @Override
    public int getPositionPriority() {
        return PresetPriority.HEAD_TEXT;
    }
}
