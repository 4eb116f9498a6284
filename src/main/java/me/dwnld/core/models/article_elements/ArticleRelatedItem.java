/*
 * Related-article entry read by Gson. It gives its title, thumbnail and data path through
 * RelatedItem, and its parent_order serves as the sort priority.
 */
package me.dwnld.core.models.article_elements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An "article_related_items" entry: a thumbnail and title opening another article of the app.
 */
public class ArticleRelatedItem implements RelatedItem {

    @SerializedName("article_id")
    @Expose
    private int articleId;
    @Expose
    private String title;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    /**
     * Boxed, so that a parent_order missing from the JSON stays null instead of becoming 0.
     */
    @SerializedName("parent_order")
    @Expose
    private Integer parentOrder;
    @SerializedName("data_path")
    @Expose
    private String dataPath;

    public int getArticleId() {
        return articleId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getDataPath() {
        return dataPath;
    }

    /**
     * Sorts by parent_order, like WebRelatedItem.
     */
    @Override
    public int getPositionPriority() {
        // A missing order counts as 0, which ranks the item with items whose order is 0.
        return parentOrder != null ? parentOrder : 0;
    }
}
