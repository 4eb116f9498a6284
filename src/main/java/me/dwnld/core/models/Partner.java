/*
 * Model for a partner app, filled by Gson from the listed JSON keys or built directly with the
 * five-argument constructor. After that it is read-only through getters. PartnerPair nests two of
 * these.
 */
package me.dwnld.core.models;

import com.google.gson.annotations.SerializedName;

public class Partner {
    public static final String API_NAME = "api_name";
    public static final String IMAGE_URL = "image_url";
    public static final String SUMMARY = "summary";
    public static final String DISPLAY_NAME = "display_name";
    public static final String STORE_URL = "app_store_url";

    @SerializedName(API_NAME)
    String mApiName;

    @SerializedName(SUMMARY)
    String mSummary;

    @SerializedName(STORE_URL)
    String mStoreUrl;

    @SerializedName(IMAGE_URL)
    String mImageUrl;

    @SerializedName(DISPLAY_NAME)
    String mDisplayName;

    public Partner() {
    }

    public Partner(String apiName, String summary, String storeUrl, String imageUrl, String displayName) {
        this.mApiName = apiName;
        this.mSummary = summary;
        this.mStoreUrl = storeUrl;
        this.mImageUrl = imageUrl;
        this.mDisplayName = displayName;

    }

    /**
     * Returns the display_name value; the api_name value comes from getApiName instead.
     */
    public String getName() {
        return mDisplayName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getSummary() {
        return mSummary;
    }

    public String getApiName() {
        return mApiName;
    }

    /**
     * Value read from the app_store_url key.
     */
    public String getStoreUrl() {
        return mStoreUrl;
    }
}
