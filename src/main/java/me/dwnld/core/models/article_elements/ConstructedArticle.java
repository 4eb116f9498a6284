/*
 * Models a full article as the JSON payload it maps to: headline data, style, flags, thumbnails in
 * several sizes, and separate lists of text, image gallery, video, audio, rule, button and
 * related-item blocks. Field names follow the JSON keys given in SerializedName. toString turns
 * the object back into JSON with the Gson instance from Utils. The accessors only read and replace
 * fields; the class never orders or merges the block lists.
 */
package me.dwnld.core.models.article_elements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.dwnld.core.models.StyleInfo;
import me.dwnld.utils.Utils;

/**
 * There is no explicit constructor, so the implicit no-arg one runs the list initializers before
 * any field is set.
 */
public class ConstructedArticle {

    /**
     * Fields without SerializedName use their Java name as the JSON key, so this one reads title.
     */
    @Expose
    private String title;
    @Expose
    private String author;
    /**
     * Style arrives as a nested object mapped onto StyleInfo.
     */
    @Expose
    private StyleInfo style;
    @Expose
    @SerializedName("effective_summary")
    private String effectiveSummary;
    @Expose
    @SerializedName("thumbnail_presentation_style")
    private String thumbnailPresentationStyle;
    @Expose
    @SerializedName("api_version")
    private String apiVersion;
    /**
     * A boxed Boolean keeps a missing key as null, separate from false. Unboxing it in a condition
     * throws NullPointerException when the key was absent.
     */
    @Expose
    @SerializedName("ads_allowed")
    private Boolean adsAllowed;
    /**
     * The lists start empty, so an article whose JSON omits a block key still yields an empty
     * list. An explicit JSON null replaces the list with null, and so does passing null to a
     * setter.
     */
    @Expose
    @SerializedName("text_blocks")
    private List<TextElement> textElements = new ArrayList<>();
    @Expose
    @SerializedName("image_gallery_blocks")
    private List<ImageGalleryElement> imageGalleryElements = new ArrayList<>();
    @Expose
    @SerializedName("video_blocks")
    private List<VideoElement> videoElements = new ArrayList<>();
    @Expose
    @SerializedName("audio_blocks")
    private List<AudioElement> audioElements = new ArrayList<>();
    /**
     * Integer rather than int, so an absent id stays null.
     */
    @Expose
    @SerializedName("entity_id")
    private Integer entityId;
    /**
     * The key is rules, the field name, since no SerializedName is given. The list holds RuleItem
     * elements.
     */
    @Expose
    private List<RuleItem> rules = new ArrayList<>();
    @Expose
    private List<Button> buttons = new ArrayList<>();
    /**
     * Typed Object, so Gson stores whatever the JSON holds here: a String, a Double for numbers, a
     * Boolean, a List, or a map for objects. Callers must check the type before casting.
     */
    @Expose
    @SerializedName("web_url")
    private Object webUrl;
    /**
     * commentsAllowed follows the same null-versus-false rule as adsAllowed.
     */
    @Expose
    @SerializedName("comments_allowed")
    private Boolean commentsAllowed;
    @Expose
    @SerializedName("web_related_items")
    private List<WebRelatedItem> webRelatedItems = new ArrayList<>();
    /**
     * Web and article related items have their own classes, while the video and image gallery
     * related items below stay untyped.
     */
    @Expose
    @SerializedName("article_related_items")
    private List<ArticleRelatedItem> articleRelatedItems = new ArrayList<>();
    /**
     * Uses the same open typing as webUrl, so a null, text or structured value all fit.
     */
    @Expose
    @SerializedName("web_html")
    private Object webHtml;
    /**
     * Elements of these List<Object> fields have no model class. Each JSON object inside arrives
     * as a map of its keys rather than a typed element.
     */
    @Expose
    @SerializedName("twitter_blocks")
    private List<Object> twitterBlocks = new ArrayList<>();
    @Expose
    @SerializedName("shoppable_blocks")
    private List<Object> shoppableBlocks = new ArrayList<>();
    @Expose
    @SerializedName("map_blocks")
    private List<Object> mapBlocks = new ArrayList<>();
    /**
     * Sharing settings as a nested object; null when the key is absent.
     */
    @Expose
    private Sharing sharing;
    /**
     * There is no SerializedName, so the JSON key is the camelCase name itself, unlike the
     * snake_case keys around it.
     */
    @Expose
    private Boolean hideTitleAuthorInArticleView;
    /**
     * A Double, so fractional values are kept and an absent key shows as null.
     */
    @Expose
    @SerializedName("published_at")
    private Double publishedAt;
    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    /**
     * Each size variant is an independent string. None is derived from thumbnailUrl, and any of
     * them may be null while the others are set.
     */
    @Expose
    @SerializedName("thumbnail_url_iphone_160")
    private String thumbnailUrlIphone160;
    @Expose
    @SerializedName("thumbnail_url_ipad_384")
    private String thumbnailUrlIpad384;
    @Expose
    @SerializedName("thumbnail_url_iphone_320")
    private String thumbnailUrlIphone320;
    @Expose
    @SerializedName("data_path")
    private String dataPath;
    /**
     * Untyped like the block lists above, so entries are maps or plain values.
     */
    @Expose
    @SerializedName("video_related_items")
    private List<Object> videoRelatedItems = new ArrayList<>();
    @Expose
    @SerializedName("image_gallery_related_items")
    private List<Object> imageGalleryRelatedItems = new ArrayList<>();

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
     * @return The author
     */
    public String getAuthor() {
        return author;
    }

    /**
     * @param author The author
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * @return The effectiveSummary
     */
    public String getEffectiveSummary() {
        return effectiveSummary;
    }

    /**
     * @param effectiveSummary The effective_summary
     */
    public void setEffectiveSummary(String effectiveSummary) {
        this.effectiveSummary = effectiveSummary;
    }

    /**
     * @return The thumbnailPresentationStyle
     */
    public String getThumbnailPresentationStyle() {
        return thumbnailPresentationStyle;
    }

    /**
     * @param thumbnailPresentationStyle The thumbnail_presentation_style
     */
    public void setThumbnailPresentationStyle(String thumbnailPresentationStyle) {
        this.thumbnailPresentationStyle = thumbnailPresentationStyle;
    }

    /**
     * @return The style
     */
    public StyleInfo getStyle() {
        return style;
    }

    /**
     * @param style The style
     */
    public void setStyle(StyleInfo style) {
        this.style = style;
    }

    /**
     * @return The adsAllowed
     */
    public Boolean getAdsAllowed() {
        // Returns the boxed value as stored, possibly null.
        return adsAllowed;
    }

    /**
     * @param adsAllowed The ads_allowed
     */
    public void setAdsAllowed(Boolean adsAllowed) {
        this.adsAllowed = adsAllowed;
    }

    /**
     * @return The commentsAllowed
     */
    public Boolean getCommentsAllowed() {
        return commentsAllowed;
    }

    /**
     * @param commentsAllowed The comments_allowed
     */
    public void setCommentsAllowed(Boolean commentsAllowed) {
        this.commentsAllowed = commentsAllowed;
    }

    /**
     * @return The textElements
     */
    public List<TextElement> getTextElements() {
        // Returns the list itself, not a copy, so adding or removing entries here changes the
        // article.
        return textElements;
    }

    /**
     * @param textElements The text_blocks
     */
    public void setTextElements(List<TextElement> textElements) {
        // The given list becomes the field directly, and later changes to it show through the
        // getter.
        this.textElements = textElements;
    }

    /**
     * @return The imageGalleryElements
     */
    public List<ImageGalleryElement> getImageGalleryElements() {
        return imageGalleryElements;
    }

    /**
     * @param imageGalleryElements The image_gallery_blocks
     */
    public void setImageGalleryElements(List<ImageGalleryElement> imageGalleryElements) {
        this.imageGalleryElements = imageGalleryElements;
    }

    /**
     * @return The videoElements
     */
    public List<VideoElement> getVideoElements() {
        return videoElements;
    }

    /**
     * @param videoElements The video_blocks
     */
    public void setVideoElements(List<VideoElement> videoElements) {
        this.videoElements = videoElements;
    }

    /**
     * @return The audioElements
     */
    public List<AudioElement> getAudioElements() {
        // Same live-list behaviour as getTextElements; the same holds for every list getter here.
        return audioElements;
    }

    /**
     * @param audioElements The audio_blocks
     */
    public void setAudioElements(List<AudioElement> audioElements) {
        this.audioElements = audioElements;
    }

    /**
     * @return The rules
     */
    public List<RuleItem> getRules() {
        // Rules and buttons hold typed elements, unlike the Object lists below.
        return rules;
    }

    /**
     * @param rules The rules
     */
    public void setRules(List<RuleItem> rules) {
        this.rules = rules;
    }

    /**
     * @return The buttons
     */
    public List<Button> getButtons() {
        return buttons;
    }

    /**
     * @param buttons The buttons
     */
    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    /**
     * @return The webRelatedItems
     */
    public List<WebRelatedItem> getWebRelatedItems() {
        return webRelatedItems;
    }

    /**
     * @param webRelatedItems The web_related_items
     */
    public void setWebRelatedItems(List<WebRelatedItem> webRelatedItems) {
        this.webRelatedItems = webRelatedItems;
    }

    /**
     * @return The articleRelatedItems
     */
    public List<ArticleRelatedItem> getArticleRelatedItems() {
        return articleRelatedItems;
    }

    /**
     * @param articleRelatedItems The article_related_items
     */
    public void setArticleRelatedItems(List<ArticleRelatedItem> articleRelatedItems) {
        this.articleRelatedItems = articleRelatedItems;
    }

    /**
     * @return The twitterBlocks
     */
    public List<Object> getTwitterBlocks() {
        // Callers get maps or plain values here, so casting an entry to a model type fails with
        // ClassCastException.
        return twitterBlocks;
    }

    /**
     * @param twitterBlocks The twitter_blocks
     */
    public void setTwitterBlocks(List<Object> twitterBlocks) {
        this.twitterBlocks = twitterBlocks;
    }

    /**
     * @return The shoppableBlocks
     */
    public List<Object> getShoppableBlocks() {
        return shoppableBlocks;
    }

    /**
     * @param shoppableBlocks The shoppable_blocks
     */
    public void setShoppableBlocks(List<Object> shoppableBlocks) {
        this.shoppableBlocks = shoppableBlocks;
    }

    /**
     * @return The mapBlocks
     */
    public List<Object> getMapBlocks() {
        return mapBlocks;
    }

    /**
     * @param mapBlocks The map_blocks
     */
    public void setMapBlocks(List<Object> mapBlocks) {
        this.mapBlocks = mapBlocks;
    }

    /**
     * @return The hideTitleAuthorInArticleView
     */
    public Boolean getHideTitleAuthorInArticleView() {
        // Null when the key was absent, which a caller must handle before treating the value as a
        // flag.
        return hideTitleAuthorInArticleView;
    }

    /**
     * @param hideTitleAuthorInArticleView The hideTitleAuthorInArticleView
     */
    public void setHideTitleAuthorInArticleView(Boolean hideTitleAuthorInArticleView) {
        this.hideTitleAuthorInArticleView = hideTitleAuthorInArticleView;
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
     * @return The thumbnailUrlIphone160
     */
    public String getThumbnailUrlIphone160() {
        return thumbnailUrlIphone160;
    }

    /**
     * @param thumbnailUrlIphone160 The thumbnail_url_iphone_160
     */
    public void setThumbnailUrlIphone160(String thumbnailUrlIphone160) {
        this.thumbnailUrlIphone160 = thumbnailUrlIphone160;
    }

    /**
     * @return The thumbnailUrlIpad384
     */
    public String getThumbnailUrlIpad384() {
        return thumbnailUrlIpad384;
    }

    /**
     * @param thumbnailUrlIpad384 The thumbnail_url_ipad_384
     */
    public void setThumbnailUrlIpad384(String thumbnailUrlIpad384) {
        this.thumbnailUrlIpad384 = thumbnailUrlIpad384;
    }

    /**
     * @return The thumbnailUrlIphone320
     */
    public String getThumbnailUrlIphone320() {
        return thumbnailUrlIphone320;
    }

    /**
     * @param thumbnailUrlIphone320 The thumbnail_url_iphone_320
     */
    public void setThumbnailUrlIphone320(String thumbnailUrlIphone320) {
        this.thumbnailUrlIphone320 = thumbnailUrlIphone320;
    }

    /**
     * @return The dataPath
     */
    public String getDataPath() {
        return dataPath;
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

    /**
     * @return The entityId
     */
    public Integer getEntityId() {
        return entityId;
    }

    /**
     * @param entityId The entity_id
     */
    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    /**
     * Returns the raw Object; see the field for the types it can take.
     */
    public Object getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(Object webUrl) {
        // Accepts any object, so a later toString writes whatever type was set, such as a string
        // or a nested map.
        this.webUrl = webUrl;
    }

    public Object getWebHtml() {
        return webHtml;
    }

    public void setWebHtml(Object webHtml) {
        this.webHtml = webHtml;
    }

    public Sharing getSharing() {
        return sharing;
    }

    public void setSharing(Sharing sharing) {
        this.sharing = sharing;
    }

    /**
     * Returns null when no publish time was set.
     */
    public Double getPublishedAt() {
        return publishedAt;
    }

    /**
     * Null is allowed and clears the time.
     */
    public void setPublishedAt(Double publishedAt) {
        this.publishedAt = publishedAt;
    }

    /**
     * @return The videoRelatedItems
     */
    public List<Object> getVideoRelatedItems() {
        return videoRelatedItems;
    }

    /**
     * @param videoRelatedItems The video_related_items
     */
    public void setVideoRelatedItems(List<Object> videoRelatedItems) {
        this.videoRelatedItems = videoRelatedItems;
    }

    /**
     * @return The imageGalleryRelatedItems
     */
    public List<Object> getImageGalleryRelatedItems() {
        return imageGalleryRelatedItems;
    }

    /**
     * @param imageGalleryRelatedItems The image_gallery_related_items
     */
    public void setImageGalleryRelatedItems(List<Object> imageGalleryRelatedItems) {
        this.imageGalleryRelatedItems = imageGalleryRelatedItems;
    }

    public String toString() {
        return Utils.getGson().toJson(this);
    }
}
