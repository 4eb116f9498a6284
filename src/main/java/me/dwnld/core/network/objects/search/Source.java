/*
 * Source record of a search hit: title, article type, original URL, partner id, article number,
 * truncation flag and publish time as raw JSON values mapped by Gson.
 */
package me.dwnld.core.network.objects.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Source {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A plain String here, unlike the enum-typed type in ArticleSummary, so any value passes
     * through unchecked.
     */
    @SerializedName("article_type")
    @Expose
    private String articleType;
    /**
     * Object-typed, so its runtime type follows the JSON: String, Map, List, number, boolean or
     * null.
     */
    @SerializedName("original_url")
    @Expose
    private Object originalUrl;
    @SerializedName("partner_api_id")
    @Expose
    private String partnerApiId;
    /**
     * Primitive int; a missing pub_article_id reads as 0.
     */
    @SerializedName("pub_article_id")
    @Expose
    private int pubArticleId;
    /**
     * Missing key reads as false, the same as an explicit false.
     */
    @SerializedName("truncated")
    @Expose
    private boolean truncated;
    /**
     * Kept as unparsed text; callers must parse it themselves.
     */
    @SerializedName("published_at")
    @Expose
    private String publishedAt;

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public Object getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(Object originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getPartnerApiId() {
        return partnerApiId;
    }

    public void setPartnerApiId(String partnerApiId) {
        this.partnerApiId = partnerApiId;
    }

    public int getPubArticleId() {
        return pubArticleId;
    }

    public void setPubArticleId(int pubArticleId) {
        this.pubArticleId = pubArticleId;
    }

    public boolean isTruncated() {
        return truncated;
    }

    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }
}
