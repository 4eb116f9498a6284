/*
 * Models a video block of an article. It holds where to play the video (a page URL, embeddable
 * base and video URLs, and a direct URL), its thumbnail, and layout hints such as width
 * percentage, float, clear and centering. Gson fills the fields from the annotated snake_case
 * keys. Each accessor reads or writes one field without checks, so every value is as parsed or
 * last set.
 */
package me.dwnld.core.models.article_elements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoElement {

    @SerializedName("api_version")
    @Expose
    private String apiVersion;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    /**
     * Boxed Double, so it is null when the key is absent, and unboxing it into a double then
     * throws NullPointerException.
     */
    @SerializedName("thumbnail_aspect_ratio")
    @Expose
    private Double thumbnailAspectRatio;
    /**
     * Integer rather than int, so a missing value is null instead of 0, and code that sizes the
     * video must handle null separately.
     */
    @SerializedName("width_percentage")
    @Expose
    private Integer widthPercentage;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("parent_order")
    @Expose
    private Integer parentOrder;
    @SerializedName("display_float")
    @Expose
    private String displayFloat;
    @SerializedName("display_clear")
    @Expose
    private String displayClear;
    /**
     * Unlike TextElement.isHeading, getIsCentered does not turn null into false, so a plain if on
     * its result throws when the key was absent.
     */
    @SerializedName("is_centered")
    @Expose
    private Boolean isCentered;
    /**
     * The embeddable base and video URLs come from separate keys, and no code here joins them, so
     * combining them is left to callers.
     */
    @SerializedName("embeddable_base_url")
    @Expose
    private String embeddableBaseUrl;
    @SerializedName("embeddable_video_url")
    @Expose
    private String embeddableVideoUrl;
    /**
     * Typed Object, so Gson keeps whatever JSON shape arrives: a string becomes a String, a number
     * a Double, an object a map, and null stays null. Callers must check the runtime type before
     * using it.
     */
    @SerializedName("direct_video_url")
    @Expose
    private Object directVideoUrl;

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
     * @return The videoUrl
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * @param videoUrl The video_url
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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
     * @return The thumbnailAspectRatio
     */
    public Double getThumbnailAspectRatio() {
        return thumbnailAspectRatio;
    }

    /**
     * @param thumbnailAspectRatio The thumbnail_aspect_ratio
     */
    public void setThumbnailAspectRatio(Double thumbnailAspectRatio) {
        this.thumbnailAspectRatio = thumbnailAspectRatio;
    }

    /**
     * @return The widthPercentage
     */
    public Integer getWidthPercentage() {
        return widthPercentage;
    }

    /**
     * @param widthPercentage The width_percentage
     */
    public void setWidthPercentage(Integer widthPercentage) {
        this.widthPercentage = widthPercentage;
    }

    /**
     * @return The displayFloat
     */
    public String getDisplayFloat() {
        return displayFloat;
    }

    /**
     * @param displayFloat The display_float
     */
    public void setDisplayFloat(String displayFloat) {
        this.displayFloat = displayFloat;
    }

    /**
     * @return The displayClear
     */
    public String getDisplayClear() {
        return displayClear;
    }

    /**
     * @param displayClear The display_clear
     */
    public void setDisplayClear(String displayClear) {
        this.displayClear = displayClear;
    }

    /**
     * @return The isCentered
     */
    public Boolean getIsCentered() {
        return isCentered;
    }

    /**
     * @param isCentered The is_centered
     */
    public void setIsCentered(Boolean isCentered) {
        this.isCentered = isCentered;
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

    /**
     * @return The embeddableBaseUrl
     */
    public String getEmbeddableBaseUrl() {
        return embeddableBaseUrl;
    }

    /**
     * @param embeddableBaseUrl The embeddable_base_url
     */
    public void setEmbeddableBaseUrl(String embeddableBaseUrl) {
        this.embeddableBaseUrl = embeddableBaseUrl;
    }

    /**
     * @return The embeddableVideoUrl
     */
    public String getEmbeddableVideoUrl() {
        return embeddableVideoUrl;
    }

    /**
     * @param embeddableVideoUrl The embeddable_video_url
     */
    public void setEmbeddableVideoUrl(String embeddableVideoUrl) {
        this.embeddableVideoUrl = embeddableVideoUrl;
    }

    /**
     * @return The directVideoUrl
     */
    public Object getDirectVideoUrl() {
        // Returns the raw parsed value, so casting it straight to String fails with
        // ClassCastException if the JSON held anything other than a string.
        return directVideoUrl;
    }

    /**
     * @param directVideoUrl The direct_video_url
     */
    public void setDirectVideoUrl(Object directVideoUrl) {
        this.directVideoUrl = directVideoUrl;
    }

}
