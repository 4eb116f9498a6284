/*
 * Article block holding a styled Spannable body with its text size, text and link colors and
 * typeface, all set once in the constructor and read back unchanged through getters; getType
 * reports it as block type 2.
 */
package me.dwnld.core.view.article;

import android.graphics.Typeface;
import android.text.Spannable;

public class TextBlock extends ArticleBlock {

    private Spannable body;
    private float textSize;
    private int textColor;
    private int linkColor;
    private Typeface textFont;

    public TextBlock(Spannable body, float textSize, int textColor, int linkColor, Typeface textFont,
            int positionPriority) {
        super();
        this.body = body;
        this.textSize = textSize;
        this.textColor = textColor;
        this.linkColor = linkColor;
        this.textFont = textFont;
        // positionPriority is an inherited field, assigned directly because the super() call
        // passes no arguments.
        this.positionPriority = positionPriority;
    }

    @Override
    public int getType() {
        return 2;
    }

    public Spannable getBody() {
        return body;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTextFont() {
        return textFont;
    }

    public int getLinkColor() {
        return linkColor;
    }

    public int getTextColor() {
        return textColor;
    }

}
