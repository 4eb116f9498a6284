/*
 * Holds settings that Gson reads from a JSON response: app and partner details, Parse keys, API
 * ids, a signing key, the current plan and an in-app payment flag. Accessors that return a boolean
 * turn missing JSON values into fixed defaults. confirmInAppPayment can clear the payment flag
 * locally. The partner id getter reads the PropertyManager singleton rather than this object's
 * field.
 */
package me.dwnld.core.models;

import com.google.gson.annotations.SerializedName;

import me.dwnld.core.PropertyManager;
import me.dwnld.utils.DLog;

public class PreviewInfo {
    public enum Plan {
        Free, Basic, Pro;

        /**
         * Compares ignoring case, so "pro" and "PRO" both match Pro; a null name never matches.
         */
        public boolean isEquals(String planName) {
            return planName != null && this.toString().toLowerCase().equals(planName.toLowerCase());
        }
    }

    @SerializedName("parse")
    private ParseInfo parseInfo;

    @SerializedName("partner_api_id")
    private String partnerApiId;

    @SerializedName("user_api_id")
    private String userApiId;

    @SerializedName("api_signing_key")
    private String signingKey;

    @SerializedName("live_in_app_store")
    private Boolean isPublished;

    @SerializedName("about_image_url")
    private String aboutImageUrl;

    @SerializedName("app_name")
    private String appName;

    @SerializedName("in_app_payment")
    private InAppPayment inAppPayment;

    @SerializedName("current_plan")
    private String currentPlan;

    @SerializedName("user_email")
    private String userEmail;

    public boolean isPublished() {
        // Boxed so a missing live_in_app_store key stays null; null and false both read as not
        // published.
        return isPublished != null && isPublished;
    }

    public String getAboutImageUrl() {
        return aboutImageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isShowInAppPayment() {
        // Defaults to showing when the in_app_payment block is absent.
        return inAppPayment != null ? inAppPayment.isShow : true;
    }

    /**
     * Clears the flag only when the block exists; without it, isShowInAppPayment keeps returning
     * true.
     */
    public void confirmInAppPayment() {
        if (inAppPayment != null) {
            inAppPayment.isShow = false;
        }
    }

    public static final String ALPHA = "alpha";
    public static final String RED = "red";
    public static final String GREEN = "green";
    public static final String BLUE = "blue";

    public ParseInfo getParseInfo() {
        return parseInfo;
    }

    public String getSigningKey() {
        return signingKey;
    }

    public void setCurrentPlan(String plan) {
        currentPlan = plan;
    }

    public String getCurrentPlan() {
        return currentPlan;
    }

    public void setSigningKey(String key) {
        DLog.log("sign url", "setSigningKey");
        signingKey = key;

    }

    public void setPartnerApiId(String partnerApiId) {
        this.partnerApiId = partnerApiId;
    }

    /**
     * Returns the PropertyManager value, so setPartnerApiId has no effect on this result.
     */
    public String getPartnerApiId() {
        return PropertyManager.getInstance().getPartnerId();
    }

    public void setUserApiId(String userApiId) {
        this.userApiId = userApiId;
    }

    public String getUserApiId() {
        return userApiId;
    }

    @Override
    public String toString() {
        return "partner_api_id " + partnerApiId + "api_signing_key " + signingKey + "user_api_id " + userApiId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    class InAppPayment {
        @SerializedName("show")
        public boolean isShow;
    }
}
