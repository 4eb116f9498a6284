/*
 * A related entry that points to another article by id, with a title and a thumbnail URL.
 */
package me.dwnld.core.models.article_elements.deprecated;

public class RelatedArticleItem extends RelatedItem{
    public static final String ARTICLE_ID = "article_id";
    public static final String TITLE = "title";
    public static final String THUMBNAIL_URL = "thumbnail_url";


    String articleId;
    @Override
    public String getTitle() {
        return title;
    }

    String title;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbNailUrl(String thumbNailUrl) {
        this.thumbNailUrl = thumbNailUrl;
    }

    String thumbNailUrl;

    /**
     * Fulfils RelatedItem's image contract with the thumbnail, so this and getThumbNailUrl always
     * return the same value, null until setThumbNailUrl runs.
     */
    public String getImageUrl(){
        return thumbNailUrl;
    }




    public String getThumbNailUrl() {
        return thumbNailUrl;
    }


}
