/*
 * A single article image with its URL, caption title, recommended width and height, and position
 * priority. It is also used as a gallery member.
 */
package me.dwnld.core.view.article;

/**
 * Item with an article image
 */
public class ImageBlock extends ArticleBlock {

    private String imageUrl;
    private String title;
    private int recommendedWidth;
    private int recommendedHeight;

    /**
     * The priority is the parent element's order, so all images of one gallery carry the same
     * value.
     */
    public ImageBlock(String imageUrl, String title, int recommendedWidth, int recommendedHeight, int priority) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.recommendedWidth = recommendedWidth;
        this.recommendedHeight = recommendedHeight;
        this.positionPriority = priority;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    
    public int getRecommendedWidth() {
        return recommendedWidth;
    }
    
    public int getRecommendedHeight() {
        return recommendedHeight;
    }

    @Override
    public int getType() {
        return BlockTypes.IMAGE;
    }

    public String getTitle() {
        return title;
    }
}
