/*
 * Header block that reuses all of HeadTextBlock's text and styling data and adds the URL of the
 * image drawn behind the text.
 */
package me.dwnld.core.view.article;

import android.graphics.Typeface;

/**
 * Article header with text over an image
 */
public class HeadImageWithTextBlock extends HeadTextBlock {

    private final String imageUrl;


    public HeadImageWithTextBlock(final String title,
                                  final String author,
                                  float titleTextSize,
                                  float authorTextSize,
                                  final Typeface titleFont,
                                  final Typeface authorFont,
                                  int textColor,
                                  final String imageUrl) {
        super(title, author, titleTextSize, authorTextSize, titleFont, authorFont, textColor);
        this.imageUrl = imageUrl;

    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getType() {
        return BlockTypes.HEAD_IMAGE_WITH_TEXT;
    }

    /**
     * Takes the head image's -5 rather than the parent's -4. The builder uses this one block in
     * place of both the image and the text header blocks.
     */
    @Override
    public int getPositionPriority() {
        return PresetPriority.HEAD_IMAGE;
    }
}
