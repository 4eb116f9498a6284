/*
 * Models one text paragraph of an article for Gson: annotated fields map snake_case JSON keys,
 * while alignment and body use their own names as keys. InlineLink holds each link in the
 * paragraph's inline_links list. setBody and getBody write the body to DLog on every call.
 */
package me.dwnld.core.models.article_elements.deprecated;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import me.dwnld.core.models.ArticleViewElement;
import me.dwnld.utils.DLog;

public class TextBlock extends ArticleViewElement {

    /**
     * Public fields that Gson fills by reflection, so setBody's logging does not run for parsed
     * instances.
     */
    @SerializedName("entity_id")
    public String entityId;
    public String alignment;
    public String body;
    /**
     * Stays false when the JSON has no is_heading key.
     */
    @SerializedName("is_heading")
    public boolean isHeading;

    /**
     * Null until set or parsed; no empty list is created.
     */
    @SerializedName("inline_links")
    private ArrayList<InlineLink> mLinks;

    public ArrayList<InlineLink> getLinks() {
        return mLinks;
    }

    public void setLinks(ArrayList<InlineLink> mLinks) {
        this.mLinks = mLinks;
    }

    public void setAlignment(String alignment){
        this.alignment = alignment;
    }

    public void setBody(String body){

        DLog.log("encoding", "body string " + body);
        this.body = body;
    }

    public void setEntityId(String entityId){
        this.entityId = entityId;
    }

    public void setHeading(boolean heading){
        isHeading = heading;
    }

    public String getAlignment() {
        return this.alignment;
    }

    public String getBody() {
        DLog.log("space", "getBody:::" + this.body);
        return this.body;
    }

    public String getEntityId() {
        return this.entityId;
    }

    public boolean isHeading() {
        return isHeading;
    }

    public static class InlineLink {
        public static final String REF_ID = "ref_id";
        public static final String TARGET_URL = "target_url";
        public static final String API_VERSION = "api_version";

        /**
         * The annotations reuse the constants, so the key strings and the serialized names stay
         * the same.
         */
        @SerializedName(REF_ID) int refId;
        @SerializedName(TARGET_URL) String targetUrl;
        @SerializedName(API_VERSION) String apiVersion;

        /**
         * Gson can create instances without running this constructor, since the class has no
         * no-argument one.
         */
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

}
