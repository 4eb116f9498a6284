/*
 * Abstract base for related-content entries: it keeps the order, data path and API version every
 * subclass shares, and requires each subclass to give a title and an image URL so callers can show
 * any entry alike.
 */
package me.dwnld.core.models.article_elements.deprecated;

public abstract class RelatedItem {

    public static final String PARENT_ORDER = "parent_order";
    public static final String DATA_PATH = "data_path";
    public static final String API_VERSION = "api_version";

    /**
     * Package-private, so same-package subclasses can read them directly.
     */
    int parentOrder;
    String dataPath;
    String apiVersion;

    public void setParentOrder(int parentOrder) {
        this.parentOrder = parentOrder;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public int getParentOrder() {
        return parentOrder;
    }

    public String getDataPath() {
        return dataPath;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    abstract public String getTitle();
    abstract public String getImageUrl();


}
