/*
 * Static helpers shared across the app: a lazily opened private SharedPreferences store with typed
 * getters and setters for the keys declared here, a logout routine that clears that store and the
 * PropertyManager store and resets Gateway content, HMAC-SHA512 URL signing with a lowercase hex
 * digest, and small formatting, image and styling helpers. Most preference helpers go through
 * getPrefs, so the store is created on first use and then shared. The styling helpers read the
 * current style info from Gateway on every call, so they follow whatever was last set there. Gson
 * and JsonParser are built once in the static initializer and handed out as shared instances.
 */
package me.dwnld.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import me.dwnld.App;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.DfpUnit;
import me.dwnld.core.network.DfpUnitConverter;
import me.dwnld.core.network.manager.ParseHelper;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class Utils {

    public static final long ONE_SECOND = 1000;
    public static final long SECONDS = 60;
    public static final long ONE_MINUTE = ONE_SECOND * 60;
    public static final long MINUTES = 60;
    public static final long ONE_HOUR = ONE_MINUTE * 60;
    public static final long HOURS = 24;
    public static final long ONE_DAY = ONE_HOUR * 24;
    public static final long ONE_WEEK = ONE_DAY * 7;
    /**
     * A "month" here is a fixed 28 days, so ONE_YEAR is 336 days rather than a calendar year;
     * getTimeAgo relies on these fixed lengths.
     */
    public static final long ONE_MONTH = ONE_DAY * 28;
    public static final long ONE_YEAR = ONE_MONTH * 12;
    /**
     * Computed in int arithmetic before widening. 604,800,000 fits in an int, so it equals
     * ONE_WEEK; the newsletter prompt check compares against it.
     */
    private static final long WEEK = 7 * 24 * 60 * 60 * 1000;
    public static final String PREFS_NAME = "default prefs";
    public static final int NO_UPDATE_LAYOUT_TYPE = -1;

    public static final String USER_ID = "user id";
    public static final String TOC_TEMPLATE = "TOC TEMPLATE";
    private static final String FONT_INDEX = "font index";
    private static final String FONT_STRING = "font string";
    public static final String ACCENT_COLOR = "accent color";
    public static final String ARTICLE_LINK_COLOR = "article link color";
    public static final String API_ID = "api id";
    public static final String SUB_HEADLINE_FONT_STRING = "sub headline font string";
    public static final String SUB_HEADLINE_FONT_SIZE = "sub headline font size";
    public static final String SUB_HEADLINE_COLOR = "sub headline";
    public static final String SUB_HEADLINE_FONT = "subheadline font index";
    private static final String ARTICLE_STYLE = "article style";
    private static final String TOC_LAYOUT_TYPE = "TOC LAYOUT";
    /**
     * Reads the timestamp in milliseconds of the last newsletter prompt. It defaults to 0 when the
     * key is absent, so an unset value always counts as more than a week ago.
     */
    private static long getNewsLetterPromptDate() {
        return Utils.getPrefs().getLong(NEWS_LETTER_KEY, 0);
    }

    private static final String NEWS_LETTER_KEY = "news letter";

    /**
     * Parses and prints API timestamps in UTC. The trailing Z is a quoted literal, so the zone
     * comes from withZone and not from the text.
     */
    public static final DateTimeFormatter API_DATE_FORMATTER =
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .withZone(DateTimeZone.UTC);

    /**
     * These UI formatters set no zone, so Joda uses its default zone and the (z) part shows that
     * zone's short name.
     */
    public static final DateTimeFormatter UI_DATE_FORMATTER = DateTimeFormat.forPattern("EEE, MMM dd, yyyy 'at' h:mm a (z)");
    public static final DateTimeFormatter UI_DATE_FORMATTER2 = DateTimeFormat.forPattern("MMM dd, yyyy 'at' h:mm a (z)");

    //    Preferences-----------------------------------------
    private static SharedPreferences sPrefs;

    private static final boolean DEBUG = true;
    public static final boolean TEST = true;
    private static final String DEFAULT_ENCODING = "UTF-8";
    private static final String HMAC_SHA512 = "HmacSHA512";

    /**
     * Lowercase digits, so bytesToHex always produces lowercase hex such as "0a" and never "0A".
     */
    protected static final char[] hexArray = "0123456789abcdef".toCharArray();

    private static final Gson sGson;
    private static final JsonParser sJsonParser;

    private static final String SIGN_UP_TITLE_KEY = "sign up title";
    private static final String SIGN_UP_URL_KEY = "sign up url";

    static {
        // Registers DfpUnitConverter so every DfpUnit that passes through the shared Gson is
        // handled by that adapter and not by reflection.
        GsonBuilder builder = new GsonBuilder().registerTypeAdapter(DfpUnit.class, new DfpUnitConverter());
        sGson = builder.create();
        sJsonParser = new JsonParser();
    }

    private static final String COLOR_THEME = "color theme";
    public static final String MENU_BG_COLOR = "menu bg color";
    public static final String MENU_TEXT_COLOR = "menu text color";
    public static final String NAV_BAR_BG_COLOR = "nav bar bg color";
    public static final String NAV_BAR_TITLE_COLOR = "nav bar title color";
    public static final String NAV_BAR_BUTTON_COLOR = "nav bar button color";

    public static final String MENU_FONT_STRING = "menu font string";
    public static final String HEADLINE_FONT_STRING = "headline font string";
    public static final String BODY_FONT_STRING = "body font string";
    public static final String SUPPORT_LINK = "https://helpdesk.example/hc/en-us";
    private static final String IS_BANNER_ADS = "is banner ads";
    private static final String IS_FULL_SCREEN_BANNER_ADS = "is  full screen banner ads";
    private static final String COLORS_INDEX = "colors index";
    private static final String IS_BLUR = "is blur";
    private static final String IS_DEFAULT_AB = "is default action bar";
    private static final String COLORS_AB = "action bar color";
    private static final String COLORS_ICONS = "icons color";
    public static final String BODY_FONT_SIZE = "body font size";
    public static final String HEADLINE_FONT_SIZE = "headline font size";
    public static final String HEADLINE_LETTER_SPACING = "headline letter spacing";
    public static final String MENU_FONT_SIZE = "menu font size";
    public static final String HEADLINE_LINE_HEIGHT = "headline line height";
    public static final String HEADLINE_FONT = "headline font index";
    public static final String MENU_FONT_INDEX = "menu font index";
    public static final String BODY_FONT_INDEX = "body font index";
    private static final String CUSTOMIZE_TAB_LAST_SELECTED = "last selected customize tab";
    public static final float MENU_MAIN_TEXT_SIZE_VALUE = 24;
    public static final float MENU_SECOND_TEXT_SIZE_VALUE = 18;
    public static final float SUB_HEADLINE_FONT_SIZE_VALUE = 14;
    public static final int HEADLINE_TEXT_SIZE_VALUE = 18;
    public static final int TOP_THREE_ARTICLES_HEADLINE_TEXT_SIZE_VALUE = 25;
    public static final int CUSTOMIZE_DIALOG_ANIM_DURATION = 400;

    private static final String IS_LOGIN = "is login";
    private static final String IS_SHOW_BRANDED_HEADER = "is show branded header";
    private static final String NEWS_SIGNED = "is signed up";
    private static int sTheme;
    public static final int LETTER_SPACING_MAX_VALUE = 4;
    public static final int LINE_HEIGHT_MAX_VALUE = 4;
    public static final int FONT_SIZE_MAX_VALUE = 4;
    private static final String CATEGORIES_STYLE = "categories style";
    public static final int DEFAULT = -1;
    public static final int BODY_FEED_TEXT_SIZE_VALUE = 14;

    /**
     * Private constructor so the class is used only through its static members.
     */
    private Utils() {
    }


    /**
     * Synchronized so that concurrent first calls create a single store. The App instance must
     * already exist when this first runs.
     */
    public static synchronized SharedPreferences getPrefs() {
        if (sPrefs == null) {
            sPrefs = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return sPrefs;
    }


    /**
     * True only when the user has not signed up and more than a week has passed since the last
     * prompt. Example: signed up is false, the stored date is 0 and now is about 1.7e12 ms; the
     * difference exceeds 604,800,000, so the result is true.
     */
    public static boolean isNewsLetterPromptNeeded() {
        boolean result = false;
        result = !Utils.isNewsLettersSignedUp();
        if (result) {
            long lastPromptDate = Utils.getNewsLetterPromptDate();
            long currentDate = System.currentTimeMillis();
            if (currentDate - lastPromptDate > WEEK) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    private static boolean isNewsLettersSignedUp() {
        return Utils.getPrefs().getBoolean(NEWS_SIGNED, false);
    }

    public static String getSignUpTitle() {
        return Utils.getPrefs().getString(SIGN_UP_TITLE_KEY, null);
    }

    public static String getSignUpUrl() {
        return Utils.getPrefs().getString(SIGN_UP_URL_KEY, null);
    }

    /**
     * Get float value from the shared prefs
     *
     * @param key of value
     * @return float value
     */
    public static float getFloat(String key) {
        // Returns 0 when the key is missing, so callers cannot tell an unset value from a stored
        // 0.
        return getPrefs().getFloat(key, 0);
    }

    /**
     * Save float in the shared prefs
     *
     * @param value of float
     * @param key   of value
     */
    public static void saveFloat(float value, String key) {
        getPrefs().edit().putFloat(key, value).apply();
    }

    /**
     * check whether user is log in or not
     *
     * @return boolean
     */
    public static boolean isLogIn() {
        return getPrefs().getBoolean(IS_LOGIN, false);
    }

    /**
     * set logIn boolean to the shared prefs
     */
    public static void logIn(boolean logIn) {
        // apply writes to disk asynchronously; the in-memory value is visible to isLogIn at once.
        getPrefs().edit().putBoolean(IS_LOGIN, logIn).apply();

    }

    /**
     * log out from app
     */
    public static void logout() {
        // Marks the session logged out first, then ends the Parse session only if a current user
        // exists.
        Utils.logIn(false);
        if (ParseHelper.getCurrentUser() != null) {
            ParseUser.logOutInBackground();
        }
        PropertyManager.getInstance().setIsDemo(false);
        PropertyManager.getInstance().putParseAppInfo(null);
        PropertyManager.getInstance().putParseClientKey(null);
        PropertyManager.getInstance().clearOriginalStyleInfo();
        // Wipes every key in this store, which includes the login flag set just above, so that
        // flag reads false through its default afterwards.
        Utils.getPrefs().edit().clear().apply();
        PropertyManager.getInstance().getPrefs().edit().clear().apply();
        // Clears the cached preview and style info in Gateway, so style helpers such as
        // setBodyParameters read from an empty value after logout.
        Gateway.content().previewInfoUpdate(null);
        Gateway.content().styleInfoUpdate(null);
    }

    /**
     * set params for author of the feed item
     */
    public static void setSubHeadlineParameters(TextView tvChannel) {
        // Font, size and colour all come from the subheadline and category label settings of the
        // current style info.
        tvChannel.setTypeface(TypefaceHelper.getFontByName((Gateway.content().styleInfoGet().getTextStyles().getSubheadline().getFontName())));
        tvChannel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeCalculator.getArticleAuthorTextSize(Gateway.content().styleInfoGet()));
        tvChannel.setTextColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());
    }

    public static void setBodyParameters(TextView body) {
        body.setTypeface(TypefaceHelper.getFontByName(
                Gateway.content().styleInfoGet().getTextStyles().getBody().getFontName()));
        // The stored body font size is added as an offset to the 14sp base. Example: an offset of
        // 2 gives 16sp.
        body.setTextSize(TypedValue.COMPLEX_UNIT_SP, BODY_FEED_TEXT_SIZE_VALUE
                + Gateway.content().styleInfoGet().getTextStyles().getBody().getFontSize());
    }

    /**
     * check whether the given text is a valid email address
     */
    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input returns false before the pattern runs.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * method to convert progress params to a string representation
     */
    public static String getProgressText(int progress) {//progress in millisec
        // Integer division drops partial seconds. Example: 125,999 ms gives total 125, so minutes
        // is 2 and seconds is 5, which formats as "02:05". Minutes are not wrapped into hours, so
        // 3,600,000 ms gives "60:00".
        int total = progress / 1000;
        int minutes = total / 60;
        int seconds = total % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Decode and sample down a bitmap from a uri to the requested width and
     * height.
     *
     * @param context       the context to use
     * @param selectedImage the bitmap's uri reference
     * @param requiredSize  the width and height to decode to
     * @return the sampled down bitmap
     * @throws FileNotFoundException
     */
    public static Bitmap decodeUri(Context context, Uri selectedImage, int requiredSize) throws FileNotFoundException {

        // Decode image size only
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the dimensions into o.outWidth and o.outHeight. The stream is
        // opened again below because this pass consumes it.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(context.getContentResolver().openInputStream(selectedImage), null, o);

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Halves both sides while each half stays at least requiredSize. Example: 4000x3000 with
        // requiredSize 500 passes twice (scale 4, 1000x750); the next halving gives a height of
        // 375, below 500, so the loop stops.
        while (true) {
            if (width_tmp / 2 < requiredSize
                    || height_tmp / 2 < requiredSize) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();

        // The scale is a power of two, which inSampleSize uses exactly. A scale of 4 decodes to
        // about a quarter of each side.
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(selectedImage), null, o2);

    }

    /**
     * @return device unique id
     */
    public static String getDeviceUniqueId() {

        Context context = App.getInstance().getBaseContext();
        ContentResolver cr = context.getContentResolver();
        // Concatenating with "" always yields a String; a null ANDROID_ID comes back as the text
        // "null".
        String deviceUniqueId = "" + Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        return deviceUniqueId;

    }

    /**
     * creates tag for debugging
     *
     * @param clazz class
     * @return tag
     */
    public static String createLogTag(Class clazz) {
        // Example: Utils.class gives "dwnld_Utils".
        return "dwnld_" + clazz.getSimpleName();
    }

    /**
     * Returns the single shared instance built in the static initializer; every caller gets the
     * same object.
     */
    public static synchronized Gson getGson() {
        return sGson;
    }

    public static synchronized JsonParser getJsonParser() {
        return sJsonParser;
    }

    /**
     * method to get saved string value
     *
     * @return String
     */
    public static String getStringValue(String key) {
        return getPrefs().getString(key, null);
    }

    /**
     * method to save string value to shared prefs
     */
    public static void saveStringValue(String value, String key) {
        getPrefs().edit().putString(key, value).apply();
    }

    /**
     * method to sign the url
     *
     * @return a signed url
     */
    public static String signUrl(String articleUrl, String api_id, String signingKey) {
        byte[] resultBytes = hmacSha512(articleUrl, signingKey);
        // The result has the form url?<api_id>=<hex>&user_api_id=<api_id>. A SHA-512 MAC is 64
        // bytes, so the hex part is 128 characters.
        String signedUrl = articleUrl + "?" + api_id + "=" + bytesToHex(resultBytes) + "&user_api_id=" + api_id;
        return signedUrl;
    }

    private static byte[] hmacSha512(String articleUrl, String signingKey) {
        try {
            // Both the key and the message are encoded as UTF-8 bytes. The three checked
            // exceptions are rethrown unchecked, so callers see a RuntimeException.
            SecretKeySpec sks = new SecretKeySpec(signingKey.getBytes(DEFAULT_ENCODING), HMAC_SHA512);
            Mac alg = Mac.getInstance(HMAC_SHA512);
            alg.init(sks);
            return alg.doFinal(articleUrl.getBytes(DEFAULT_ENCODING));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Signing params with url and api key. Used for the preview process.
     *
     * @param articleUrl url that is to be signed
     * @param api_key    - api key for the current user
     * @return a map that contains of a single param, + api key value
     */
    public static Map<String, String> signingParameters(String articleUrl, String api_key) {
        // When the preview signing key is empty or null, the map is returned empty and no signing
        // parameters are sent.
        Map<String, String> result = new HashMap<>();
        String signingKey = Gateway.getPreviewInfo().getSigningKey();
        // Unlike signUrlWithoutActivity, this checks the key first, so a missing key produces no
        // signature instead of a call to hmacSha512.
        if (!TextUtils.isEmpty(signingKey)) {
            byte[] resultBytes = hmacSha512(articleUrl, signingKey);
            result.put(api_key, bytesToHex(resultBytes));
            result.put("user_api_id", api_key);
        }
        return result;
    }

    /**
     * method to sign the url with the signing key of the preview info
     *
     * @param articleUrl url that needs signing
     * @param api_id     - user api id
     * @return signed Url
     */
    public static String signUrlWithoutActivity(String articleUrl, String api_id) {
        // Uses the signing key of the current preview info and builds the same query string as
        // signUrl.
        String signingKey = Gateway.getPreviewInfo().getSigningKey();
        DLog.log("sign url", "url" + articleUrl);
        byte[] resultBytes = hmacSha512(articleUrl, signingKey);
        String signedUrl = articleUrl + "?" + api_id + "=" + bytesToHex(resultBytes) + "&user_api_id=" + api_id;
        return signedUrl;
    }

    /**
     * converts bitmap to the string
     *
     * @param bitmap bitmap that needs to be converted
     * @return string representation of the bitmap
     */
    public static String getBase64FromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the bytes written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
        // Base64.DEFAULT wraps the output with line breaks; a caller that needs a single-line
        // string must use other flags.
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns the signed byte into 0 to 255. Example: byte -1 becomes 255,
            // which writes "ff"; without the mask the shift would index with a negative value.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Method to get a String representation of time period
     *
     * @param time time in millisecond
     * @return string representation of time ago
     */
    public static String getTimeAgo(long time) {
        StringBuilder res = new StringBuilder();
        long temp;
        // Any value under 60,000 ms, including a negative one, yields "1 second". Larger values
        // use the largest unit whose count is at least 1.
        if (time < ONE_MINUTE) {
            res.append("1 second");
        } else if ((temp = time / ONE_YEAR) > 0) {
            res.append(temp).append(" year").append(temp > 1 ? "s" : "");
        } else if ((temp = time / ONE_MONTH) > 0) {
            res.append(temp).append(" month").append(temp > 1 ? "s" : "");
        } else if ((temp = time / ONE_DAY) > 0) {
            res.append(temp).append(" day").append(temp > 1 ? "s" : "");
        } else if ((temp = time / ONE_HOUR) > 0) {
            res.append(temp).append(" hour").append(temp > 1 ? "s" : "");
        } else if ((temp = time / ONE_MINUTE) > 0) {
            res.append(temp).append(" minute").append(temp > 1 ? "s" : "");
        }
        return res.toString();
    }

    /**
     * method to return the thumbnail url for a video
     *
     * @param videoUrl url for the video link
     * @return thumbnail url, or null if no video id was found
     */
    public static String getYoutubeVideoThumbnailUrl(String videoUrl) {
        String vid_id = "";
        // The lookbehind leaves the prefix out of the match, and the id stops at the first #, & or
        // ?. Example: "watch?v=abc123&t=10" gives "abc123".
        Pattern compiledPattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed/)[^#&\\?]*");
        Matcher matcher = compiledPattern.matcher(videoUrl);
        // find takes the first match anywhere in the text. A prefix followed directly by #, & or ?
        // matches an empty id, and that empty id is still put into the link.
        if (matcher.find()) {
            vid_id = matcher.group();
        } else {
            vid_id = null;
        }
        String thumbnailLink = null;
        if (vid_id != null) {
            // With no match vid_id is null, so the method returns null instead of a link.
            thumbnailLink = "http://img.youtube.com/vi/" + vid_id + "/default.jpg";
        }
        return thumbnailLink;
    }

    /**
     * method to darken color
     *
     * @param factor of darkening
     * @return darkened color with fixed alpha
     */
    public static int darkenColor(float factor) {
        // Higher factors give darker channels. Example: factor 0 gives RGB (125, 115, 115) and
        // factor 1 gives (25, 15, 15), both at alpha 150.
        int varColor = 100;
        return Color.argb(150,
                Math.round(255 - (varColor * factor + 130)),
                Math.round(255 - (varColor * factor + 140)),
                Math.round(255 - (varColor * factor + 140)));
    }
}
