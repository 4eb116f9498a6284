/*
 * Holds one gallery image's data and layout as plain fields, with setters and getters that store
 * and return values unchanged, without checks or defaults beyond Java's null, 0 and false.
 * ImageGalleryBlock.setImages reads getImageUrl from each element and getDisplayFloat,
 * getDisplayClear, isCentered and getWidthPercentage from the first one. The block's
 * getImageHeight and getImageWidth also return the first element's values, so what is stored here
 * decides how a whole gallery is laid out.
 */
package me.dwnld.core.models.article_elements.deprecated;

import java.io.Serializable;

import me.dwnld.core.models.ArticleViewElement;

/**
 * Serializable covers this class's own fields; the fields of ArticleViewElement are written only
 * if that class is Serializable as well.
 */
public class ImageGalleryElement extends ArticleViewElement implements Serializable {

    /**
     * Key strings named after the fields below; this class never reads them, and API_VERSION has
     * no matching field here.
     */
    public static final String ATTRIBUTION = "attribution";
    public static final String DISPLAY_CLEAR = "display_clear";
    public static final String DISPLAY_FLOAT = "display_float";
    public static final String DISPLAY_URL = "display_url";
    public static final String ENTITY_ID = "entity_id";
    public static final String IMAGE_HEIGHT = "image_height";
    public static final String IMAGE_URL = "image_url";
    public static final String IMAGE_WIDTH = "image_width";
    public static final String IS_CENTERED = "is_centered";
    public static final String PARENT_ORDER = "parent_order";
    public static final String SUMMARY = "summary";
    public static final String TAPPABLE_URL = "tappable_url";
    public static final String TITLE = "title";
    public static final String WIDTH_PERCENTAGE = "width_percentage";
    public static final String API_VERSION = "api_version";

    private String attribution;
    private String displayClear;
    private String displayFloat;
    private String displayUrl;
    private String entityId;
    /**
     * Height and width stay 0 until set, and ImageGalleryBlock returns the first element's pair as
     * the gallery's size.
     */
    private int    imageHeight;
    private String imageUrl;
    private int    imageWidth;
    private boolean isCentered;
    /**
     * Reached through setParent_order and getParent_order; its key is PARENT_ORDER.
     */
    private int parent_order;
    private String summary;
    private String tappableUrl;
    private String title;
    /**
     * Whole number with no range check; the block copies the first image's value through
     * setWidthPercentage.
     */
    private int widthPercentage;

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public void setDisplayClear(String displayClear) {
        this.displayClear = displayClear;
    }

    public void setDisplayFloat(String displayFloat) {
        this.displayFloat = displayFloat;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * The parameter is named centered but the field it sets is isCentered, read back through
     * isCentered().
     */
    public void setCentered(boolean centered) {
        isCentered = centered;
    }

    public void setParent_order(int parent_order) {
        this.parent_order = parent_order;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTappableUrl(String tappableUrl) {
        this.tappableUrl = tappableUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidthPercentage(int widthPercentage) {
        this.widthPercentage = widthPercentage;
    }

    public String getAttribution() {
        return attribution;
    }

    public String getDisplayClear() {
        return displayClear;
    }

    public String getDisplayFloat() {
        return displayFloat;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public boolean isCentered() {
        return isCentered;
    }

    public int getParent_order() {
        return parent_order;
    }

    public String getSummary() {
        return summary;
    }

    public String getTappableUrl() {
        return tappableUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getWidthPercentage() {
        return widthPercentage;
    }
}
