package me.dwnld.core.models.article_elements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An item showing information/thumbnail and clicking through to another URL.
 */
public class WebRelatedItem implements RelatedItem{

    @SerializedName("api_version")
    @Expose
    private String apiVersion;
    @Expose
    private String title;
    @SerializedName("content_url")
    @Expose
    private String contentUrl;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("parent_order")
    @Expose
    private Integer parentOrder;
    @SerializedName("data_path")
    @Expose
    private String dataPath;
    /**
     * No SerializedName, so the JSON key is "ecommerce"; null when absent.
     */
    @Expose
    private Boolean ecommerce;

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The contentUrl
     */
    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * @param contentUrl The content_url
     */
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * @return The parentOrder
     */
    public Integer getParentOrder() {
        return parentOrder;
    }

    /**
     * @param parentOrder The parent_order
     */
    public void setParentOrder(Integer parentOrder) {
        this.parentOrder = parentOrder;
    }

    /**
     * @return The thumbnailUrl
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * @param thumbnailUrl The thumbnail_url
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * @return The ecommerce
     */
    public Boolean getEcommerce() {
        return ecommerce;
    }

    /**
     * @param ecommerce The ecommerce
     */
    public void setEcommerce(Boolean ecommerce) {
        this.ecommerce = ecommerce;
    }

    /**
     * @return The dataPath
     */
    public String getDataPath() {
        return dataPath;
    }

    /**
     * Sorts by parent_order, so items sharing a value tie in priority.
     */
    @Override
    public int getPositionPriority() {
        return parentOrder != null ? parentOrder : 0;
    }

    /**
     * @param dataPath The data_path
     */
    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    /**
     * @return The apiVersion
     */
    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * @param apiVersion The api_version
     */
    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
