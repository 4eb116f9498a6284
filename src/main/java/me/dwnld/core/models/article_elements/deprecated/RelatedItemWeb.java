/*
 * A related entry that links to a web page by content URL, with a title and thumbnail; order, data
 * path and API version come from RelatedItem.
 */
package me.dwnld.core.models.article_elements.deprecated;

public class RelatedItemWeb extends RelatedItem {

    public static final String TITLE = "title";
    public static final String CONTENT_URL = "content_url";
    public static final String THUMBNAIL_URL = "thumbnail_url";


    @Override
    public String getTitle() {
        return title;
    }

    String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setThumbNailUrl(String thumbNailUrl) {
        this.thumbNailUrl = thumbNailUrl;
    }

    String contentUrl;

    String thumbNailUrl;



    /**
     * Not part of RelatedItem, so callers holding the base type must cast to reach the link.
     */
    public String getContentUrl() {
        return contentUrl;
    }

    public String getThumbNailUrl() {
        return thumbNailUrl;
    }

    /**
     * Returns the thumbnail, the same value as getThumbNailUrl.
     */
    @Override
    public String getImageUrl() {
        return thumbNailUrl;
    }
}
