/*
 * Model for a published issue, read from JSON by Gson via the key constants and Java-serializable.
 * Besides its text fields it can hold a decoded Bitmap, which lives only in memory. The full
 * constructor fills every JSON-backed field in one call. The Bitmap constructor makes an
 * image-only instance whose text fields stay null.
 */
package me.dwnld.core.models;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Issue implements Serializable {

    public final static String TITLE = "title";
    public final static String ENTITY_ID = "entity_id";
    public final static String SUMMARY = "summary";
    public final static String API_VERSION = "api_version";
    public final static String IMAGE_URL = "interstitial_url";
    public final static String DATE_KEY = "published_at";
    public final static String TOC_PATH = "toc_path";
    public final static String ARTICLE_ID = "featured_article_id";

    @SerializedName(TITLE)
    String mTitle;

    @SerializedName(ENTITY_ID)
    int mEntityId;

    @SerializedName(SUMMARY)
    String mSummary;

    @SerializedName(API_VERSION)
    String mApiVersion;

    @SerializedName(IMAGE_URL)
    String mImageUrl;

    @SerializedName(DATE_KEY)
    String mDate;

    @SerializedName(TOC_PATH)
    String mTocPath;

    @SerializedName(ARTICLE_ID)
    String mArticleId;

    /**
     * Marked transient so both Java serialization and Gson skip the Bitmap; a deserialized Issue
     * comes back with image null.
     */
    transient Bitmap image;

    public Issue() {

    }

    public Issue(String nTitle, String nSummary, String nDate, String nImageUrl, String nToc, String nApiVersion, String nArticleId, int nEntityId) {
        mTitle = nTitle;
        mSummary = nSummary;
        mDate = nDate;
        mImageUrl = nImageUrl;
        mTocPath = nToc;
        mApiVersion = nApiVersion;
        mArticleId = nArticleId;
        mEntityId = nEntityId;
    }

    public Issue(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }


    @Override
    public String toString() {
        return mTitle + " " + mImageUrl;
    }

    /**
     * Returns the value read from the interstitial_url key.
     */
    public String getUrl() {
        return mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getId() {
        return mEntityId;
    }

}
