/*
 * News article model that serves three serialization paths: Gson maps it through the
 * @SerializedName keys, Java Serializable is declared, and Parcelable copies most fields through a
 * Parcel. The channel name is transient, so Java serialization skips it while the Parcel keeps it.
 * equals and hashCode compare the same twelve fields, which include the channel but exclude
 * channelIds.
 */
package me.dwnld.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.dwnld.R;
import me.dwnld.utils.Utils;

public class Article implements Serializable, Parcelable {

    public static final String ENTITY_ID = "entity_id", TITLE = "title", EFFECTIVE_SUMMARY = "effective_summary", THUMBNAIL_URL = "thumbnail_url", UPDATED_AT = "updated_at", PUBLISHED_AT = "published_at", WEB_URL = "web_url", THUMBNAIL_URL_IPHONE_320 = "thumbnail_url_iphone_320", THUMBNAIL_URL_IPHONE_160 = "thumbnail_url_iphone_160", THUMBNAIL_URL_IPAD_384 = "thumbnail_url_ipad_384", TYPE = "type";
    public static final ArticleType TYPE_INSTA = ArticleType.instagram;
    public static final ArticleType TYPE_TWEET = ArticleType.tweet;
    public static final ArticleType TYPE_DEFAULT = ArticleType.default_art;

    @SerializedName(TITLE)
    private String mTitle;

    @SerializedName(EFFECTIVE_SUMMARY)
    private String mSummary;

    @SerializedName(THUMBNAIL_URL)
    private String mImageUrl;

    @SerializedName(UPDATED_AT)
    private String mUpdated;

    @SerializedName(WEB_URL)
    private String mWebUrl;

    @SerializedName(PUBLISHED_AT)
    private String mPublished;

    @SerializedName(THUMBNAIL_URL_IPHONE_320)
    private String mImageUrl_320;

    @SerializedName(THUMBNAIL_URL_IPHONE_160)
    private String mImageUrl_160;

    @SerializedName(THUMBNAIL_URL_IPAD_384)
    private String mImageUrl_384;

    /**
     * Starts as an empty list. The Parcel path never writes this field, so an article rebuilt from
     * a Parcel keeps the empty list; JSON without the key also leaves it empty, because Gson
     * builds through the no-argument constructor.
     */
    @SerializedName("channel_ids") private List<Integer> channelIds = new ArrayList<>();

    @SerializedName(TYPE)
    private ArticleType type;

    @SerializedName(ENTITY_ID)
    private String entityId;

    /**
     * Marked transient, so Java serialization skips it, but the Parcel carries it and equals
     * counts it.
     */
    private transient String mChannel;

    public Article() {
    }

    /**
     * Reads fields in exactly the order that writeToParcel writes them. Parcel values are
     * positional, so reordering either side corrupts every field that follows.
     */
    protected Article(Parcel in) {
        mTitle = in.readString();
        mSummary = in.readString();
        mImageUrl = in.readString();
        mChannel = in.readString();
        mUpdated = in.readString();
        mWebUrl = in.readString();
        mPublished = in.readString();
        mImageUrl_320 = in.readString();
        mImageUrl_160 = in.readString();
        mImageUrl_384 = in.readString();
        // The enum travels as a Serializable, and a null type reads back as null.
        type = (ArticleType) in.readSerializable();
        entityId = in.readString();
    }

    /**
     * entityId, type and the other fields stay null here, and channelIds stays the empty list.
     */
    public Article(String title, String summary, String imageUrl) {
        mTitle = title;
        mSummary = summary;
        mImageUrl = imageUrl;
    }

    public String getWebUrl() {
        // Treats both null and the literal string "null" as meaning no URL.
        return ((mWebUrl != null) && !mWebUrl.equals("null")) ? mWebUrl : null;
    }

    public void setWebUrl(String webUrl) {
        this.mWebUrl = webUrl;
    }

    public String getPublished() {
        return mPublished;
    }

    public void setPublished(String published) {
        this.mPublished = published;
    }

    public String getImageUrl_320() {
        return mImageUrl_320;
    }

    public String getImageUrl_160() {
        return mImageUrl_160;
    }

    public void setImageUrl_320(String imageUrl_320) {
        this.mImageUrl_320 = imageUrl_320;
    }

    public void setImageUrl_160(String imageUrl_160) {
        this.mImageUrl_160 = imageUrl_160;
    }

    public String getImageUrl_384() {
        return mImageUrl_384;
    }

    public void setImageUrl_384(String mImageUrl_384) {
        this.mImageUrl_384 = mImageUrl_384;
    }

    public void setType(ArticleType type) {
        this.type = type;
    }

    public ArticleType getType() {
        // Defaults lazily to default_art and stores that value, so after this call the raw field
        // is no longer null, which also changes the results of equals and hashCode.
        if (type == null) type = ArticleType.default_art;
        return type;
    }

    public void setUpdated(String updated) {
        this.mUpdated = updated;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSummary() {
        return mSummary;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getEntityId() {
        return entityId;
    }

    /**
     * Returns a string resource id: the saved variant when the article is bookmarked, the plain
     * one otherwise.
     */
    public static int getBookmarkIcon(boolean isBookmark) {
        return isBookmark ? R.string.icon_bookmark_saved : R.string.icon_bookmark;
    }

    public List<Integer> getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(List<Integer> channelIds) {
        this.channelIds = channelIds;
    }

    /**
     * Each constant carries its wire name; only default_art differs from its constant name, and it
     * maps to "default".
     */
    public enum ArticleType {

        instagram("instagram"), tweet("tweet"), default_art("default"), about("about"),
        web("web"), sound_cloud("sound_cloud"), vimeo("vimeo");

        final String mType;

        ArticleType(String type) {
            mType = type;
        }

        @Override
        public String toString() {
            return mType;
        }
    }

    @Override
    public String toString() {
        // Returns JSON from the Gson instance supplied by Utils.getGson(), so the output depends
        // on that instance's settings.
        return Utils.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mSummary);
        dest.writeString(mImageUrl);
        dest.writeString(mChannel);
        dest.writeString(mUpdated);
        dest.writeString(mWebUrl);
        dest.writeString(mPublished);
        dest.writeString(mImageUrl_320);
        dest.writeString(mImageUrl_160);
        dest.writeString(mImageUrl_384);
        dest.writeSerializable(type);
        dest.writeString(entityId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Article article = (Article) o;

        if (mTitle != null ? !mTitle.equals(article.mTitle) : article.mTitle != null)
            return false;
        if (mSummary != null ? !mSummary.equals(article.mSummary) : article.mSummary != null)
            return false;
        if (mImageUrl != null ? !mImageUrl.equals(article.mImageUrl) : article.mImageUrl != null)
            return false;
        if (mChannel != null ? !mChannel.equals(article.mChannel) : article.mChannel != null)
            return false;
        if (mUpdated != null ? !mUpdated.equals(article.mUpdated) : article.mUpdated != null)
            return false;
        if (mWebUrl != null ? !mWebUrl.equals(article.mWebUrl) : article.mWebUrl != null)
            return false;
        if (mPublished != null ? !mPublished.equals(article.mPublished) : article.mPublished != null)
            return false;
        if (mImageUrl_320 != null ? !mImageUrl_320.equals(article.mImageUrl_320) : article.mImageUrl_320 != null)
            return false;
        if (mImageUrl_160 != null ? !mImageUrl_160.equals(article.mImageUrl_160) : article.mImageUrl_160 != null)
            return false;
        if (mImageUrl_384 != null ? !mImageUrl_384.equals(article.mImageUrl_384) : article.mImageUrl_384 != null)
            return false;
        if (type != null ? !type.equals(article.type) : article.type != null) return false;
        return entityId != null ? entityId.equals(article.entityId) : article.entityId == null;

    }

    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier hash over the same fields as equals, with 0 for null, so
        // equal articles always produce equal hashes.
        int result = mTitle != null ? mTitle.hashCode() : 0;
        result = 31 * result + (mSummary != null ? mSummary.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mChannel != null ? mChannel.hashCode() : 0);
        result = 31 * result + (mUpdated != null ? mUpdated.hashCode() : 0);
        result = 31 * result + (mWebUrl != null ? mWebUrl.hashCode() : 0);
        result = 31 * result + (mPublished != null ? mPublished.hashCode() : 0);
        result = 31 * result + (mImageUrl_320 != null ? mImageUrl_320.hashCode() : 0);
        result = 31 * result + (mImageUrl_160 != null ? mImageUrl_160.hashCode() : 0);
        result = 31 * result + (mImageUrl_384 != null ? mImageUrl_384.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (entityId != null ? entityId.hashCode() : 0);
        return result;
    }

    /**
     * Parcelable factory that rebuilds an Article through the Parcel constructor.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
