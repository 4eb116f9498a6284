/*
 * Holds the app's styling settings as Gson reads them from JSON, mostly as string enum values, and
 * translates those strings to and from the int constants the UI code uses. Instance methods
 * convert one value at a time. The static helpers all act on the StyleInfo returned by
 * Gateway.content().styleInfoGet(), so a save through one helper is seen by later reads through
 * the others. hasChanged compares that shared object, serialized again, with the original style
 * JSON kept by PropertyManager. Accent colors are kept apart from the model, in SharedPreferences
 * keyed by TOC type.
 */
package me.dwnld.core.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class StyleInfo {

    /**
     * Keys that getPhoneTabletPair reads from a JSON object, one for the phone value and one for
     * the tablet value.
     */
    public static final String PHONE = "iphone";
    public static final String TABLET = "ipad";

    /**
     * Navigation bar style values written by setIsDefaultActionBar. isDefaultActionBar matches
     * DEFAULT ignoring case, so TRANSPARENT reads back as not default.
     */
    private static final String DEFAULT = "Default";
    private static final String TRANSPARENT = "Transparent";
    /**
     * Set once, when the class is first loaded, so App.getInstance() must already return a live
     * instance before any StyleInfo member is touched.
     */
    private static boolean isTablet = App.getInstance().getResources().getBoolean(R.bool.isTablet);
    /**
     * Gson fills these fields from the named keys and writes them back under the same keys, and
     * hasChanged compares against that output.
     */
    @SerializedName("branding")
    BrandingModel branding;
    @SerializedName("channelsLayoutStyleEnum")
    String channelsLayoutStyle;
    @SerializedName("articleViewStyleEnum")
    String articleViewStyle;
    @SerializedName("contentColorsEnum")
    String contentColors;
    @SerializedName("dynamicBackgroundEnabled")
    boolean dynamicBackgroundEnabled;
    @SerializedName("fontPackEnum")
    String fontPack;
    @SerializedName("navigationBarStyleEnum")
    String navigationBarStyle;
    @SerializedName("tocIssueHeaderEnabled")
    Boolean tocIssueHeaderEnabled;
    @SerializedName("tocLayoutStyleEnum")
    String tocLayoutStyle;
    @SerializedName("themeColorsEnum")
    String themeColors;
    @SerializedName("copromoteDisabled")
    Boolean copromoteDisabled;
    @SerializedName("app_colors")
    AppColors appColors;
    @SerializedName("allowComments")
    boolean allowComments;
    @SerializedName("allowTopics")
    boolean allowTopics;
    @SerializedName("allowUserTopics")
    boolean allowUserTopics;
    @SerializedName("text_styles")
    TextStyles textStyles;
    /**
     * Literal TOC layout names that are matched as written, not looked up in string resources like
     * the other layouts.
     */
    static final String TYPE_EXPANDABLE_STRING1 = "Expandable1";
    static final String TYPE_VIDEO_WALL_STRING = "Video-Wall";
    static final String TYPE_EXPANDABLE_STRING2 = "Expandable2";
    /**
     * Values returned by getColorTheme and taken by setColorTheme.
     */
    public static final int COLOR_THEME_LIGHT = 0;
    public static final int COLOR_THEME_DARK = 1;
    public static final int ARTICLE_STYLE_LARGE_IMAGE = 0;
    public static final int ARTICLE_STYLE_TITLE_TEXT = 1;
    public static final int ARTICLE_STYLE_TITLE_ON_IMAGE = 2;
    /**
     * TOC layout indexes exchanged with getTocLayoutStyleIndex and setTocLayoutStyleIndex. Index 1
     * has no constant and pairs with the default_ string resource in both directions.
     */
    public static final int TYPE_SMALL_IMAGE_SQUARES = 0; //Square Thumbnail
    public static final int TYPE_FULL = 2; //Full Image
    public static final int TYPE_CARDS = 3; //Articles Cards
    public static final int SMALL_SQUARES = 4;  //Small Squares
    public static final int TYPE_TEXT = 5; //Text Only
    public static final int TYPE_MIXED_GRID = 6; //Mixed Grid
    public static final int TYPE_WATER_FALL = 7; //Water Fall
    public static final int TYPE_SOCIAL = 100; //No TOC actually using Social views instead
    public static final int TYPE_ALBUM = 8; //Album View
    public static final int TYPE_EXPANDABLE_1 = 9; //Expandable 1
    public static final int TYPE_EXPANDABLE_2 = 10; //Expandable 2
    public static final int TYPE_VIDEO_WALL = 11; //Video Wall

    //statics
    public static final int STYLE_WITH_IMAGE = 0;
    public static final int STYLE_WITHOUT_IMAGE = 1;
    public static final int SIDE_IMAGE_WITH_TEXT = 1;
    private static final String AD_DISPLAY_INTERSTITIAL_FREQUENCY = "interstitialFrequency";
    private static final String AD_DISPLAY_OPTION_SHOW_ADS = "showAds";
    private static final String AD_DISPLAY_OPTION_SHOW_BANNERS = "showBanners";
    private static final String AD_DISPLAY_OPTION_SHOW_INTERSTITIALS = "showInterstitials";
    private static final String AD_DISPLAY_OPTION_NETWORK = "network";
    private static final String INTERSTITIAL_FREQUENCY_ARTICLE_VIEWS = "articleViews";
    private static final String INTERSTITIAL_FREQUENCY_TIME_ELAPSED = "timeElapsed";


    public boolean isCopromoteDisabled() {
        return copromoteDisabled;
    }

    public TextStyles getTextStyles() {
        return textStyles;
    }

    public AppColors getAppColors() {
        return appColors;
    }

    public String getChannelsLayoutStyle() {
        return channelsLayoutStyle;
    }

    /**
     * Stores the string form of an article style constant. Any other int falls back to
     * "Image-Top", so setArticleViewStyle(5) stores the same value as setArticleViewStyle(0).
     */
    public void setArticleViewStyle(int articleViewStyle) {
        switch (articleViewStyle) {
            case ARTICLE_STYLE_LARGE_IMAGE:
                this.articleViewStyle = "Image-Top";
                break;
            case ARTICLE_STYLE_TITLE_TEXT:
                this.articleViewStyle = "Title-Top";
                break;
            case ARTICLE_STYLE_TITLE_ON_IMAGE:
                this.articleViewStyle = "Overlay-Image";
                break;
            default:
                this.articleViewStyle = "Image-Top";
                break;
        }
    }

    public String getArticleViewStyle() {
        return articleViewStyle;
    }

    /**
     * Inverse of setArticleViewStyle: "Overlay-Image" gives 2 and "Title-Top" gives 1.
     * "Image-Top", null or any unknown string keeps the large-image default of 0. The comparisons
     * are case-sensitive.
     */
    public int getArticleViewStyleType() {
        int articleStyle = ARTICLE_STYLE_LARGE_IMAGE; //default
        if (articleViewStyle != null) {
            if (!articleViewStyle.equals("Image-Top")) {
                if (articleViewStyle.equals("Overlay-Image")) {
                    articleStyle = ARTICLE_STYLE_TITLE_ON_IMAGE;
                } else if (articleViewStyle.equals("Title-Top")) {
                    articleStyle = ARTICLE_STYLE_TITLE_TEXT;
                }
            }
        }
        return articleStyle;
    }

    public String getContentColorsEnum() {
        return contentColors;
    }

    public boolean getDynamicBackgroundEnabled() {
        return dynamicBackgroundEnabled;
    }

    public String getFontPackEnum() {
        return fontPack;
    }

    public String getNavigationBarStyleEnum() {
        return navigationBarStyle;
    }

    public boolean isTocIssueHeaderEnabled() {
        return tocIssueHeaderEnabled;
    }

    public String getTocLayoutStyle() {
        return tocLayoutStyle;
    }

    public String getThemeColorsEnum() {
        return themeColors;
    }

    public boolean isAllowComments() {
        return allowComments;
    }

    public boolean isAllowTopics() {
        return allowTopics;
    }

    /**
     * Simple holder for the phone and tablet variants of one string value.
     */
    static class PhoneTabletPair {

        PhoneTabletPair(String phone, String tablet) {
            this.phone = phone;
            this.tablet = tablet;
        }

        public String phone;
        public String tablet;
    }

    /**
     * Reads both keys with getString, which throws when a key is missing. The exception is printed
     * and null is returned, so callers must handle a null pair.
     */
    public static PhoneTabletPair getPhoneTabletPair(JSONObject jsonObject) {
        PhoneTabletPair pair = null;
        try {
            pair = new PhoneTabletPair(jsonObject.getString(PHONE), jsonObject.getString(TABLET));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pair;
    }

    /**
     * Maps the stored layout name to a layout index. Most names are compared with string resources
     * resolved through the given context, and the three expandable or video-wall names are
     * compared with literals. The first match wins. For example, a value equal to
     * R.string.waterfall gives 7, and a value that matches nothing gives TYPE_SMALL_IMAGE_SQUARES
     * (0).
     */
    public int getTocLayoutStyleIndex(Context context) {
        int layoutType = TYPE_SMALL_IMAGE_SQUARES;
        String tocLayoutStyle = getTocLayoutStyle();
        if (tocLayoutStyle.equals(context.getString(R.string.default_))) {
            layoutType = 1;
        } else if (tocLayoutStyle.equals(context.getString(R.string.full_image_cells))) {
            layoutType = TYPE_FULL;
        } else if (tocLayoutStyle.equals(context.getString(R.string.articles_cards))) {
            layoutType = TYPE_CARDS;
        } else if (tocLayoutStyle.equals(context.getString(R.string.small_squares))) {
            layoutType = SMALL_SQUARES;
        } else if (tocLayoutStyle.equals(context.getString(R.string.small_image_squares))) {
            layoutType = TYPE_SMALL_IMAGE_SQUARES;
        } else if (tocLayoutStyle.equals(context.getString(R.string.text_only))) {
            layoutType = TYPE_TEXT;
        } else if (tocLayoutStyle.equals(context.getString(R.string.waterfall))) {
            layoutType = TYPE_WATER_FALL;
        } else if (tocLayoutStyle.equals(context.getString(R.string.mixed_grid))) {
            layoutType = TYPE_MIXED_GRID;
        } else if (tocLayoutStyle.equals(context.getString(R.string.channels_list))) {
            layoutType = TYPE_ALBUM;
        } else if (tocLayoutStyle.equals(TYPE_EXPANDABLE_STRING1)) {
            layoutType = TYPE_EXPANDABLE_1;
        } else if (tocLayoutStyle.equals(TYPE_EXPANDABLE_STRING2)) {
            layoutType = TYPE_EXPANDABLE_2;
        } else if (tocLayoutStyle.equals(TYPE_VIDEO_WALL_STRING)) {
            layoutType = TYPE_VIDEO_WALL;
        }
        return layoutType;
    }

    /**
     * Inverse of getTocLayoutStyleIndex. The stored text is whatever the resource resolves to for
     * this context, so reading it back needs resources that resolve to the same text. An index
     * with no case, such as TYPE_SOCIAL (100), leaves the stored style unchanged.
     */
    public void setTocLayoutStyleIndex(int type, Context context) {
        switch (type) {
            case TYPE_SMALL_IMAGE_SQUARES:
                setTocLayoutStyle(context.getString(R.string.small_image_squares));
                break;
            case 1:
                setTocLayoutStyle(context.getString(R.string.default_));
                break;
            case TYPE_FULL:
                setTocLayoutStyle(context.getString(R.string.full_image_cells));
                break;
            case TYPE_CARDS:
                setTocLayoutStyle(context.getString(R.string.articles_cards));
                break;
            case SMALL_SQUARES:
                setTocLayoutStyle(context.getString(R.string.small_squares));
                break;
            case TYPE_TEXT:
                setTocLayoutStyle(context.getString(R.string.text_only));
                break;
            case TYPE_WATER_FALL:
                setTocLayoutStyle(context.getString(R.string.waterfall));
                break;
            case TYPE_MIXED_GRID:
                setTocLayoutStyle(context.getString(R.string.mixed_grid));
                break;
            case TYPE_EXPANDABLE_1:
                setTocLayoutStyle(TYPE_EXPANDABLE_STRING1);
                break;
            case TYPE_EXPANDABLE_2:
                setTocLayoutStyle(TYPE_EXPANDABLE_STRING2);
                break;
            case TYPE_VIDEO_WALL:
                setTocLayoutStyle(TYPE_VIDEO_WALL_STRING);
                break;
            case TYPE_ALBUM:
                setTocLayoutStyle(context.getString(R.string.channels_list));
                break;
        }
    }

    private void setTocLayoutStyle(String tocLayoutStyle) {
        this.tocLayoutStyle = tocLayoutStyle;
    }

    /**
     * Case-insensitive, so "Light" and "LIGHT" both give COLOR_THEME_LIGHT. Null or any other
     * value, such as "Dark", gives COLOR_THEME_DARK.
     */
    public int getColorTheme() {
        return "light".equalsIgnoreCase(contentColors) ? COLOR_THEME_LIGHT : COLOR_THEME_DARK;
    }

    /**
     * True for "Default" in any case. The "Transparent" value written by setIsDefaultActionBar,
     * and null, give false.
     */
    public boolean isDefaultActionBar() {
        return "default".equalsIgnoreCase(navigationBarStyle);
    }

    public boolean isDynamicBG() {
        return dynamicBackgroundEnabled;
    }

    /**
     * Only COLOR_THEME_DARK stores "Dark". Every other int stores "Light", which getColorTheme
     * reads back as light.
     */
    public void setColorTheme(int colorTheme) {
        contentColors = colorTheme == COLOR_THEME_DARK ? "Dark" : "Light";
    }

    public void setIsDynamicBG(boolean isDynamicBG) {
        dynamicBackgroundEnabled = isDynamicBG;
    }

    /**
     * Stores one of the two literal navigation bar styles, so isDefaultActionBar returns exactly
     * the flag passed here.
     */
    public void setIsDefaultActionBar(boolean isDefaultActionBar) {
        if (isDefaultActionBar) {
            this.navigationBarStyle = DEFAULT;
        } else {
            this.navigationBarStyle = TRANSPARENT;
        }
    }

    public void setIsShowBrandedHeader(boolean isShowBrandedHeader) {
        tocIssueHeaderEnabled = isShowBrandedHeader;
    }

    public void setChannelsLayoutStyle(String channelsLayoutStyle) {
        this.channelsLayoutStyle = channelsLayoutStyle;
    }
    //Statics

    public static int getBGColor() {
        // These color helpers all branch on getColorThemeStatic. Any content color that isn't
        // "light" gives the dark variant, for example black background with white text.
        return getColorThemeStatic() == COLOR_THEME_DARK ? Color.BLACK : Color.WHITE;
    }

    public static int getTextColor() {
        return getColorThemeStatic() == COLOR_THEME_DARK ? Color.WHITE : Color.BLACK;
    }

    public static int getDiscussionsTextColor() {
        return getColorThemeStatic() == COLOR_THEME_DARK ? Color.WHITE : Color.GRAY;
    }

    public static int getDiscussionHeaderBgColor() {

        return getColorThemeStatic() == COLOR_THEME_DARK ? Color.DKGRAY : Color.LTGRAY;
    }

    public static int getArticleBackgroundColor() {

        // In the dark theme the color comes from the app's dark_gray resource, not from a Color
        // constant.
        return getColorThemeStatic() == COLOR_THEME_DARK ? App.getInstance().getResources().getColor(R.color.dark_gray) : Color.WHITE;
    }

    /**
     * Blur is stored as the dynamic-background flag on the shared StyleInfo, so isBlurBG and
     * isDynamicBG read the same value.
     */
    public static void saveIsBlurBG(boolean isBlurBG) {
        Gateway.content().styleInfoGet().setIsDynamicBG(isBlurBG);
    }

    public static boolean isBlurBG() {
        return Gateway.content().styleInfoGet().isDynamicBG();
    }

    public static void saveDefaultNavigationBar(boolean defaultNavigationBar) {
        Gateway.content().styleInfoGet().setIsDefaultActionBar(defaultNavigationBar);
    }

    /**
     * Returns false instead of calling through when no StyleInfo is loaded.
     */
    public static boolean isDefaultActionBarStatic() {
        StyleInfo styleInfo = Gateway.content().styleInfoGet();
        return styleInfo != null && styleInfo.isDefaultActionBar();
    }

    /**
     * When no StyleInfo is loaded this returns TYPE_WATER_FALL, not the 0 that
     * getTocLayoutStyleIndex returns for an unknown name.
     */
    public static int getTOCLayoutType(Context context) {
        StyleInfo styleInfo = Gateway.content().styleInfoGet();
        return styleInfo != null ? styleInfo.getTocLayoutStyleIndex(context) : TYPE_WATER_FALL;
    }

    public static StyleInfo getStyleInfo(){
        return Gateway.content().styleInfoGet();
    }

    public static void saveTOCLayoutType(int type, Context context) {
        Gateway.content().styleInfoGet().setTocLayoutStyleIndex(type, context);
    }

    public static int getArticleStyle() {
        return Gateway.content().styleInfoGet().getArticleViewStyleType();
    }

    public static int getColorThemeStatic() {
        return Gateway.content().styleInfoGet().getColorTheme();
    }

    public static void saveColorTheme(int type) {
        Gateway.content().styleInfoGet().setColorTheme(type);
    }

    /**
     * Same Gson serialization as toString, applied to the shared instance.
     */
    public static String getStyleInfoJson() {
        return Utils.getGson().toJson(Gateway.content().styleInfoGet());
    }

    public static void setIsShowBrandedHeaderStatic(boolean isShowBrandedHeader) {
        Gateway.content().styleInfoGet().setIsShowBrandedHeader(isShowBrandedHeader);
    }

    public static boolean isShowBrandedHeader() {
        return Gateway.content().styleInfoGet().isTocIssueHeaderEnabled();
    }

    /**
     * Categories are shown for any non-null channels layout except the exact, case-sensitive
     * string "none".
     */
    public static boolean isShowCategories() {
        String channelStyle = Gateway.content().styleInfoGet().getChannelsLayoutStyle();
        return channelStyle != null && !channelStyle.equals("none");
    }

    public static void saveShowChannelsLayoutStyle(String channelsLayoutStyle) {
        Gateway.content().styleInfoGet().setChannelsLayoutStyle(channelsLayoutStyle);
    }

    /**
     * Returns 0 when no StyleInfo is loaded. Otherwise returns the nav bar color whatever the
     * navigation bar style is.
     */
    public static int getNavBarButtonBGColor() {
        StyleInfo styleInfo = Gateway.content().styleInfoGet();
        return styleInfo != null ? styleInfo.getAppColors().getNavBarColor() : 0;
    }

    /**
     * Gives 0, which is Color.TRANSPARENT, unless a StyleInfo is loaded and uses the default
     * action bar. Only then is the nav bar color used.
     */
    public static int getNavBarBGColor() {
        StyleInfo styleInfo = Gateway.content().styleInfoGet();
        return (styleInfo != null) && styleInfo.isDefaultActionBar() ? styleInfo.getAppColors().getNavBarColor() : 0;
    }

    public static int getNavBarTitleColor() {
        return Gateway.content().styleInfoGet().getAppColors().getNavTitleColor();
    }

    public static int getNavBarButtonColor() {
        return Gateway.content().styleInfoGet().getAppColors().getNavButtonColor();
    }

    /**
     * Creates an empty BrandingModel on the shared StyleInfo the first time branding is absent, so
     * later calls get that same object instead of null.
     */
    public static BrandingModel getBrandingImageInfo() {
        if (Gateway.content().styleInfoGet().branding == null) {
            Gateway.content().styleInfoGet().branding = new BrandingModel();
        }
        return Gateway.content().styleInfoGet().branding;
    }

    public static void saveNavBarBGColor(int navBarColor) {
        Gateway.content().styleInfoGet().getAppColors().setNavBar(navBarColor);
    }

    public static void saveNavBarTitleColor(int navTitleColor) {
        Gateway.content().styleInfoGet().getAppColors().setNavTitle(navTitleColor);
    }

    public static void saveNavBarButtonColor(int navButtonColor) {
        Gateway.content().styleInfoGet().getAppColors().setNavButton(navButtonColor);
    }

    public static int getMenuTextColor() {
        return Gateway.content().styleInfoGet().getAppColors().getMenuForegroundColor();
    }

    public static int getMenuBGColor() {
        return Gateway.content().styleInfoGet().getAppColors().getMenuBackgroundColor();
    }

    public static int getMenuHighLightColor() {
        return Gateway.content().styleInfoGet().getAppColors().getMenuHighlightColor();
    }

    public static void saveMenuTextColor(int menuTextColor) {
        Gateway.content().styleInfoGet().getAppColors().setMenuForegroundColor(menuTextColor);
    }

    public static void saveMenuBGColor(int menuBGColor) {
        Gateway.content().styleInfoGet().getAppColors().setMenuBackgroundColor(menuBGColor);
    }

    public static void saveMenuHighLightColor(int menuHighLightColor) {
        Gateway.content().styleInfoGet().getAppColors().setMenuHighlightColor(menuHighLightColor);
    }

    public static int getLinkColor() {
        return Gateway.content().styleInfoGet().getAppColors().getArticleLinkColor();
    }

    public static void saveArticleLinkColor(int linkColor) {
        Gateway.content().styleInfoGet().getAppColors().setArticleLinkColor(linkColor);
    }

    /**
     * Looks up a per-TOC-type color in the "accent color" preferences file. The value -1 marks a
     * missing entry, and in that case the nav bar color from appColors is used.
     */
    public int getAccentColor(Context context, String tocType) {
        SharedPreferences preferences = context.getSharedPreferences("accent color", Context.MODE_PRIVATE);
        int color = preferences.getInt(tocType, -1);
        if (color == -1) {
            color = getAppColors().getNavBarColor();
        }

        return color;
    }


    /**
     * Writes to the same preferences file and key scheme that getAccentColor reads. apply() saves
     * asynchronously.
     */
    public void saveAccentColor(Context context, int color, String tocType) {
        SharedPreferences preferences = context.getSharedPreferences("accent color", Context.MODE_PRIVATE);
        preferences.edit().putInt(tocType, color).apply();
    }

    /**
     * Discussions follow the allowTopics flag. They are reported as off when no StyleInfo is
     * loaded.
     */
    public static boolean allowDiscussions() {
        StyleInfo styleInfo = Gateway.content().styleInfoGet();
        return styleInfo != null ? styleInfo.isAllowTopics() : false;
    }

    public boolean isAllowUserTopics() {
        return allowUserTopics;
    }

    public void setAllowUserTopics(boolean allowUserTopics) {
        this.allowUserTopics = allowUserTopics;
    }

    public void setAllowTopics(boolean allowTopics) {
        this.allowTopics = allowTopics;
    }

    public void setAllowComments(boolean allowComments) {
        this.allowComments = allowComments;
    }

    /**
     * Gives the JSON form produced by Utils.getGson(), the same serializer that hasChanged uses.
     */
    @Override
    public String toString() {
        Gson gson = Utils.getGson();
        return gson.toJson(this);
    }

    /**
     * Serializes the shared StyleInfo to a JSON tree and parses the original style string from
     * PropertyManager. The two trees are then compared structurally with JsonElement.equals, so
     * any setter call that changes a serialized field makes this true. Returns false when no
     * StyleInfo is loaded.
     */
    public static boolean hasChanged(){
        StyleInfo styleInfo = Gateway.content().styleInfoGet();
        boolean hasChanged = false;
        if(styleInfo != null){
            Gson gson = Utils.getGson();
            JsonElement ourstyleInfo = gson.toJsonTree(styleInfo);
            JsonElement originalStyleInfo = Utils.getJsonParser().parse(PropertyManager.getInstance().getOriginalStyleInfo());
            if(!ourstyleInfo.equals(originalStyleInfo)) {
                hasChanged = true;
            }
        }
        return hasChanged;
    }
}
