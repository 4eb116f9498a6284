/*
 * Search-result summary of an article, mapped from snake_case JSON keys by Gson through
 * @SerializedName. Each field has @Expose, so it is still read when Gson is set to skip fields
 * lacking that annotation. Dates stay as raw values, several loosely shaped keys are typed Object,
 * and getType falls back to a default article type when none came in.
 */
package me.dwnld.core.network.objects.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.dwnld.core.models.Article;

public class ArticleSummary {

    @SerializedName("entity_id")
    @Expose
    private int entityId;
    @SerializedName("api_version")
    @Expose
    private String apiVersion;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("published_at")
    @Expose
    private String publishedAt;
    /**
     * A double rather than a String like publishedAt; no conversion happens in this class.
     */
    @SerializedName("updated_at")
    @Expose
    private double updatedAt;
    @SerializedName("data_path")
    @Expose
    private String dataPath;
    /**
     * The initializer leaves an empty list when the key is missing, since Gson builds the object
     * through the default constructor.
     */
    @SerializedName("channel_ids")
    @Expose
    private List<Integer> channelIds = new ArrayList<>();
    /**
     * Typed Object, so Gson fills it with whatever the JSON holds: a String, Double, Boolean,
     * List, Map or null.
     */
    @SerializedName("style")
    @Expose
    private Object style;
    @SerializedName("author")
    @Expose
    private String author;
    /**
     * Read from the "type" key by enum constant name; null when the key is absent.
     */
    @SerializedName("type")
    @Expose
    private Article.ArticleType type;
    /**
     * Object like style, so callers must check the runtime type before treating it as a URL
     * string.
     */
    @SerializedName("web_url")
    @Expose
    private Object webUrl;
    @SerializedName("effective_summary")
    @Expose
    private String effectiveSummary;
    /**
     * Primitive flag; false when the key is missing, the same as an explicit false.
     */
    @SerializedName("ads_allowed")
    @Expose
    private boolean adsAllowed;
    @SerializedName("comments_allowed")
    @Expose
    private boolean commentsAllowed;
    /**
     * Also Object-typed; may be null or any JSON shape.
     */
    @SerializedName("web_html")
    @Expose
    private Object webHtml;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    /**
     * Each thumbnail key is a separate size variant with its own field; they are not derived from
     * thumbnailUrl.
     */
    @SerializedName("thumbnail_url_iphone_160")
    @Expose
    private String thumbnailUrlIphone160;
    @SerializedName("thumbnail_url_ipad_384")
    @Expose
    private String thumbnailUrlIpad384;
    @SerializedName("thumbnail_url_iphone_320")
    @Expose
    private String thumbnailUrlIphone320;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getEffectiveSummary() {
        return effectiveSummary;
    }

    public void setEffectiveSummary(String effectiveSummary) {
        this.effectiveSummary = effectiveSummary;
    }

    /**
     * Writes Article.ArticleType.default_art into the field on first call when type is null, so
     * later reads and serialization see that value too.
     */
    public Article.ArticleType getType() {
        if (type == null) {
            type = Article.ArticleType.default_art;
        }
        return type;
    }

    public void setType(Article.ArticleType type) {
        this.type = type;
    }

    public Object getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(Object webUrl) {
        this.webUrl = webUrl;
    }

    public Object getStyle() {
        return style;
    }

    public void setStyle(Object style) {
        this.style = style;
    }

    public boolean isAdsAllowed() {
        return adsAllowed;
    }

    public void setAdsAllowed(boolean adsAllowed) {
        this.adsAllowed = adsAllowed;
    }

    public boolean isCommentsAllowed() {
        return commentsAllowed;
    }

    public void setCommentsAllowed(boolean commentsAllowed) {
        this.commentsAllowed = commentsAllowed;
    }

    public Object getWebHtml() {
        return webHtml;
    }

    public void setWebHtml(Object webHtml) {
        this.webHtml = webHtml;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrlIphone160() {
        return thumbnailUrlIphone160;
    }

    public void setThumbnailUrlIphone160(String thumbnailUrlIphone160) {
        this.thumbnailUrlIphone160 = thumbnailUrlIphone160;
    }

    public String getThumbnailUrlIpad384() {
        return thumbnailUrlIpad384;
    }

    public void setThumbnailUrlIpad384(String thumbnailUrlIpad384) {
        this.thumbnailUrlIpad384 = thumbnailUrlIpad384;
    }

    public String getThumbnailUrlIphone320() {
        return thumbnailUrlIphone320;
    }

    public void setThumbnailUrlIphone320(String thumbnailUrlIphone320) {
        this.thumbnailUrlIphone320 = thumbnailUrlIphone320;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    /**
     * Primitive int, so a missing entity_id reads as 0.
     */
    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    /**
     * Returns the live list, not a copy; changes by the caller alter this summary.
     */
    public List<Integer> getChannelIds() {
        return channelIds;
    }

    /**
     * Accepts null, which replaces the empty-list default.
     */
    public void setChannelIds(List<Integer> channelIds) {
        this.channelIds = channelIds;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public double getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(double updatedAt) {
        this.updatedAt = updatedAt;
    }
}
