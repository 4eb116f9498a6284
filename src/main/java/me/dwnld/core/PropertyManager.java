/*
 * Process-wide settings store drawing on three sources: the bundled config.properties asset, read
 * once at construction, a general shared-preferences file, and a separate file for login email,
 * partner id and password. The single instance is created from the application object on the first
 * getInstance call. Parse app id and client key take the asset value when present and fall back to
 * preferences. Partner email lives only in an in-memory Properties object and is lost when the
 * process ends. Several flags are compile-time constants, not stored values.
 */
package me.dwnld.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import me.dwnld.App;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

public class PropertyManager {
    public static final String PARSE_APP_ID = "PARSE_APP_ID";
    public static final String ORIGINAL_STYLE_INFO_KEY = "ORIGINAL_STYLE_INFO";
    /*
     * A key to save the Parse client key
     */
    public static final String PARSE_CLIENT_KEY = "PARSE_CLIENT_KEY";
    public static final String PARSE_SERVER = "PARSE_SERVER";
    public static final String PARTNER_ID = "partner_id";
    public static final String PARTNER_EMAIL = "partner_email";
    public static final String SCREENSHOT_BUILD = "screenshot_build";
    public static final String CONFIG_FILE_NAME = "config.properties";
    /**
     * Compile-time constants; the matching instance getters only return them.
     */
    public static final boolean hidePartnerIdField = true;
    public static final boolean isAutomatedBuild = true;
    public static final boolean isPublisherApp = false;
    static final String LOGIN_EMAIL = "login_email";
    static final String DEMO_MODE = "demo_mode";
    static final String PASSWORD = "password";
    private static final String TAG = Utils.createLogTag(PropertyManager.class);
    private static final String PROPERTY_MANAGER_KEY = "PropertyManager";
    private static final String PROPERTY_MANAGER_EMAIL_PASSWORD_KEY = "PropertyManagerEmailPassword";
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static PropertyManager instance;
    private final SharedPreferences mSharedPreferences;

    private final SharedPreferences mLoginSharedPreferences;
    private final Properties mAppProperties = new Properties();
    private final Properties mPartnerProperties = new Properties();

    /**
     * Deprecated do not use. use
     * {@link PropertyManager#getInstance()}
     */

    @Deprecated
    public static PropertyManager getInstance(final Context context) {
        return getInstance();
    }

    public static PropertyManager getInstance() {
        if (instance == null) {
            // Built from the application object rather than a caller's context, so the instance
            // holds no activity.
            instance = new PropertyManager(App.getInstance());
        }
        return instance;
    }

    private PropertyManager(final Context context) {
        mSharedPreferences = context.getSharedPreferences(PROPERTY_MANAGER_KEY, Context.MODE_PRIVATE);
        mLoginSharedPreferences = context.getSharedPreferences(PROPERTY_MANAGER_EMAIL_PASSWORD_KEY,
                Context.MODE_PRIVATE);

        try {
            // If opening or reading fails, a warning is logged and mAppProperties stays empty, so
            // its getters return null and isScreenshotBuild returns false.
            InputStream is = context.getAssets().open(CONFIG_FILE_NAME);
            mAppProperties.load(is);
        } catch (IOException e) {
            DLog.w(TAG, "Failed to load properties from " + CONFIG_FILE_NAME, e);
            e.printStackTrace();
        }
    }

    public SharedPreferences getPrefs() {
        return mSharedPreferences;
    }

    /**
     * The caller supplies the key, so each dialog keeps its own flag; a key never set reads false.
     */
    public boolean isWelcomeDialogShowed(final String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public void setWelcomeDialogShowed(final String key) {
        mSharedPreferences.edit().putBoolean(key, true).apply();
    }

    public String getLoginEmail() {
        return mLoginSharedPreferences.getString(LOGIN_EMAIL, "");
    }

    public void setLoginEmail(final String email) {
        mLoginSharedPreferences.edit().putString(LOGIN_EMAIL, email).apply();
    }

    public boolean isAutomatedBuild() {
        return isAutomatedBuild;
    }

    public String getPartnerId() {
        // Reads only the asset value; savePartnerId writes preferences, which this getter never
        // reads.
        return mAppProperties.getProperty(PARTNER_ID);
    }

    public String getLoginPartnerId() {
        return mLoginSharedPreferences.getString(PARTNER_ID, "");
    }

    public void savePartnerId(final String partnerId) {
        // Written to both files, but only the login-file copy is read back, through
        // getLoginPartnerId.
        mSharedPreferences.edit().putString(PARTNER_ID, partnerId).apply();
        mLoginSharedPreferences.edit().putString(PARTNER_ID, partnerId).apply();
    }

    public boolean isScreenshotBuild() {
        // A missing value or anything other than "true" (case ignored) gives false.
        return Boolean.parseBoolean(mAppProperties.getProperty(SCREENSHOT_BUILD));
    }

    public boolean isPublisherApp() {
        return isPublisherApp;
    }

    public boolean hidePartnerIdField() {
        return hidePartnerIdField;
    }

    public String getPartnerEmail() {
        // Null until putPartnerEmail has been called in this process.
        return mPartnerProperties.getProperty(PARTNER_EMAIL);
    }

    public void setIsDemo(boolean isDemo) {
        mSharedPreferences.edit().putBoolean(DEMO_MODE, isDemo).apply();
    }

    public boolean isDemo() {
        return mSharedPreferences.getBoolean(DEMO_MODE, false);
    }

    public void putPartnerEmail(String partnerEmail) {
        mPartnerProperties.setProperty(PARTNER_EMAIL, partnerEmail);
    }

    public boolean commentsEnabled() {
        // The null checks make this return false instead of throwing when content or style info is
        // not available.
        return Gateway.content() != null && Gateway.content().styleInfoGet() != null &&
                Gateway.content().styleInfoGet().isAllowComments();
    }

    public void putParseAppInfo(final String applicationId) {
        mSharedPreferences.edit().putString(PARSE_APP_ID, applicationId).apply();
    }

    public void putParseClientKey(final String clientKey) {
        mSharedPreferences.edit().putString(PARSE_CLIENT_KEY, clientKey).apply();
    }

    public String getParseAppInfo() {
        // The asset value wins when present; otherwise the stored value, or null if
        // putParseAppInfo was never called.
        return mAppProperties.getProperty(PARSE_APP_ID) != null ? mAppProperties.getProperty(PARSE_APP_ID) : mSharedPreferences
                .getString(PARSE_APP_ID, null);
    }

    public String getParseClientKey() {
        return mAppProperties.getProperty(PARSE_CLIENT_KEY) != null ? mAppProperties.getProperty(PARSE_CLIENT_KEY) : mSharedPreferences
                .getString(PARSE_CLIENT_KEY, null);
    }

    public String getParseServer() {
        return mAppProperties.getProperty(PARSE_SERVER);
    }

    public String getLoginPassword() {
        // Null when no password was saved, unlike the login email and partner id, which default to
        // an empty string.
        return mLoginSharedPreferences.getString(PASSWORD, null);
    }

    public void saveLoginPassword(final String password) {
        mLoginSharedPreferences.edit().putString(PASSWORD, password).apply();
    }

    public String getOriginalStyleInfo() {
        // Empty string when nothing is stored, including after clearOriginalStyleInfo, because
        // putString with null removes the key.
        return mSharedPreferences.getString(ORIGINAL_STYLE_INFO_KEY, "");
    }

    public void saveOriginalStyleInfo(StyleInfo style) {
        // A null style is ignored and leaves any earlier saved JSON in place.
        if (style != null) {
            String styleString = Utils.getGson().toJson(style);
            mSharedPreferences.edit().putString(ORIGINAL_STYLE_INFO_KEY, styleString).apply();
        }
    }

    public void clearOriginalStyleInfo() {
        mSharedPreferences.edit().putString(ORIGINAL_STYLE_INFO_KEY, null).apply();
    }
}
