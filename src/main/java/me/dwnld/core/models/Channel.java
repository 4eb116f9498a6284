/*
 * Data model for a channel of articles, filled from JSON by Gson through the key constants
 * declared here, and also Java-serializable. Its getters smooth over missing data: a thumbnail URL
 * of the literal "null" is hidden, an absent type falls back to default_ch, and the article list
 * is handed out as a copy. addArticles appends more articles to the ones already held. nextPage
 * keeps the next_page value. Two channels are equal when both entity id and title match.
 */
package me.dwnld.core.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Channel implements Serializable, IChannelArticleInterface {
    /**
     * Each constant carries the wire string that toString returns, so default_ch prints as
     * "default" and static_ch as "static"; the suffixes are needed because default and static are
     * Java keywords.
     */
    public enum ChannelType {default_ch("default"), social("social"), premium("premium"), generated("generated"), static_ch("static");

        private final String mName;

        ChannelType(String s) {
            this.mName = s;
        }

        @Override
        public String toString() {
            return this.mName;
        }
    }

    public static final String API_VERSION = "api_version";
    public static final String CHANNELS = "channels";
    public static final String ARTICLES = "articles";
    public static final String NEXT_PAGE = "next_page";
    public static final String ENTITY_ID = "entity_id";
    public static final String THUMBNAIL_URL = "thumbnail_url";
    public static final String TYPE = "type";
    public static final String STYLE = "style";
    public static final String PARENT_ORDER = "parent_order";
    public static final String TITLE = "title";


    public static final ChannelType TYPE_SOCIAL = ChannelType.social;
    public static final ChannelType TYPE_STATIC = ChannelType.static_ch;
    public static final ChannelType TYPE_PREMIUM = ChannelType.premium;

    public static final String STATIC_CHANNEL = "static_channel";

    @SerializedName(TYPE)
    ChannelType type;

    @SerializedName(TITLE)
    String title;

    @SerializedName(THUMBNAIL_URL)
    String thumbnailUrl;

    @SerializedName(ARTICLES)
    ArrayList<Article> articles;

    @SerializedName(NEXT_PAGE)
    String nextPage;

    @SerializedName(API_VERSION)
    String apiVersion;

    @SerializedName(ENTITY_ID)
    int entityId;

    @SerializedName(STYLE)
    StyleInfo styleInfo;

    @SerializedName(PARENT_ORDER)
    int parentOrder;

    public Channel() {
    }

    public String getThumbnailUrl() {
        // A missing value and the literal string "null" both come back as null, so callers only
        // need one check.
        return (thumbnailUrl == null || thumbnailUrl.equals("null")) ? null : thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public StyleInfo getStyleInfo() {
        return styleInfo;
    }

    public void setStyleInfo(StyleInfo styleInfo) {
        this.styleInfo = styleInfo;
    }

    public int getParentOrder() {
        return parentOrder;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getApiVersion() {
        return apiVersion;
    }


    /**
     * Replaces an absent type with default_ch and stores it, so later calls and serialization see
     * the same value.
     */
    public ChannelType getType() {
        if (type == null) {
            type = ChannelType.default_ch;
        }
        return type;
    }

    public String getName() {
        return title;
    }

    /**
     * Returns a shallow copy so callers can reorder or trim the list without changing the channel;
     * returns null when no articles were ever set.
     */
    public ArrayList<Article> getArticles() {
        return (articles != null)? new ArrayList<>(articles) : articles;
    }

    /**
     * Creates the list on first use, so appending to a channel parsed without articles works; a
     * null newArticles throws from addAll.
     */
    public void addArticles(List<Article> newArticles) {
        if (articles == null) {
            articles = new ArrayList<Article>();
        }
        articles.addAll(newArticles);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show in
     * this channel.
     */
    public void setArticles(ArrayList<Article> articles) {
        this.articles = articles;
    }

    public void setType(ChannelType type) { this.type = type; }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setParentOrder(int parentOrder) {
        this.parentOrder = parentOrder;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channel channel = (Channel) o;

        return entityId == channel.entityId && title.equals(channel.title);
    }

    /**
     * Hashes on entityId alone, which stays consistent with equals because equal channels share an
     * entity id.
     */
    @Override
    public int hashCode() {
        return entityId;
    }
}
