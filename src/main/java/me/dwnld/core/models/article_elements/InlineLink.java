/*
 * Describes one link inside a block of text by a reference id, a target URL and an API version,
 * all set in the constructor and changeable through setters.
 */
package me.dwnld.core.models.article_elements;

import com.google.gson.annotations.SerializedName;

public class InlineLink {

    /**
     * These constants are also the Gson key names, so editing a value changes which JSON field is
     * read.
     */
    public static final String TARGET_URL = "target_url";
    public static final String API_VERSION = "api_version";
    public static final String REF_ID = "ref_id";

    @SerializedName(REF_ID)
    int refId;
    @SerializedName(TARGET_URL)
    String targetUrl;
    @SerializedName(API_VERSION)
    String apiVersion;

    public InlineLink(int refId, String targetUrl, String apiVersion) {
        this.refId = refId;
        this.targetUrl = targetUrl;
        this.apiVersion = apiVersion;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public int getRefId() {
        return refId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getApiVersion() {
        return apiVersion;
    }

}
