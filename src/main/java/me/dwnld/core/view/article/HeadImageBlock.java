/*
 * Header block showing the article's thumbnail image.
 */
package me.dwnld.core.view.article;

/**
 * Image article header
 */
public class HeadImageBlock extends ArticleBlock {

    private String imageUrl;
    
    public HeadImageBlock(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getType() {
        return BlockTypes.HEAD_IMAGE;
    }
    
    /**
     * Fixed at -5 regardless of the inherited field, which puts it ahead of the head text's -4.
     */
    @Override
    public int getPositionPriority() {
        return PresetPriority.HEAD_IMAGE;
    }
}
