/*
 * Describes one image in a gallery block: pixel size, image and link URLs, and layout hints such
 * as width percentage, float, clear and centering. It also carries an optional title, summary and
 * attribution. Each field maps to a snake_case JSON key and has a plain getter and setter.
 */
package me.dwnld.core.models.article_elements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageGalleryBlockElement {
    /**
     * Primitive int, so a missing image_width or image_height reads as 0, which cannot be told
     * apart from an explicit zero.
     */
    @SerializedName("image_width")
    @Expose
    private int imageWidth;
    @SerializedName("image_height")
    @Expose
    private int imageHeight;
    /**
     * Object-typed, so the value may be a String, a Double, a Boolean, a list or a map, depending
     * on the JSON. Check the type before casting.
     */
    @SerializedName("display_url")
    @Expose
    private Object displayUrl;
    @SerializedName("display_clear")
    @Expose
    private String displayClear;
    /**
     * A boxed Boolean: an absent key means null, and unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("is_centered")
    @Expose
    private Boolean isCentered;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * Untyped, like displayUrl.
     */
    @Expose
    private Object attribution;
    /**
     * Untyped as well; a JSON null leaves it null.
     */
    @SerializedName("tappable_url")
    @Expose
    private Object tappableUrl;
    @Expose
    private String title;
    /**
     * Like the sizes above, width_percentage and parent_order default to 0 when absent.
     */
    @SerializedName("width_percentage")
    @Expose
    private int widthPercentage;
    @SerializedName("parent_order")
    @Expose
    private int parentOrder;
    @SerializedName("display_float")
    @Expose
    private String displayFloat;
    /**
     * Untyped, so a text summary arrives as a String and anything richer arrives as a map or list.
     */
    @Expose
    private Object summary;
    @SerializedName("api_version")
    @Expose
    private String apiVersion;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getDisplayUrl() {
        return displayUrl;
    }

    public void setDisplayUrl(Object displayUrl) {
        this.displayUrl = displayUrl;
    }

    public Object getTappableUrl() {
        return tappableUrl;
    }

    public void setTappableUrl(Object tappableUrl) {
        this.tappableUrl = tappableUrl;
    }

    public Object getSummary() {
        return summary;
    }

    public void setSummary(Object summary) {
        this.summary = summary;
    }

    public Object getAttribution() {
        return attribution;
    }

    public void setAttribution(Object attribution) {
        this.attribution = attribution;
    }

    public int getParentOrder() {
        return parentOrder;
    }

    public void setParentOrder(int parentOrder) {
        this.parentOrder = parentOrder;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getWidthPercentage() {
        return widthPercentage;
    }

    public void setWidthPercentage(int widthPercentage) {
        this.widthPercentage = widthPercentage;
    }

    public String getDisplayFloat() {
        return displayFloat;
    }

    public void setDisplayFloat(String displayFloat) {
        this.displayFloat = displayFloat;
    }

    public String getDisplayClear() {
        return displayClear;
    }

    public void setDisplayClear(String displayClear) {
        this.displayClear = displayClear;
    }

    /**
     * Returns the boxed value unchanged, null included.
     */
    public Boolean getIsCentered() {
        return isCentered;
    }

    public void setIsCentered(Boolean isCentered) {
        this.isCentered = isCentered;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
