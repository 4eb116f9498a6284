/*
 * Keeps preview info, style info and ad display options in memory and mirrors each as JSON in the
 * app's SharedPreferences. The constructor reloads all three, so the fields stay null until
 * something has been saved. Each save method sets its field, then serializes it under its own key.
 * Ad options are also pushed to InterstitialAdController on both save and restore, so its
 * frequency and unit id follow the stored values. Accent colors are separate static int entries
 * under keys the caller chooses.
 */
package me.dwnld.core.gateway.content;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import me.dwnld.controllers.InterstitialAdController;
import me.dwnld.core.models.AdDisplayOptions;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

public class InfoContent {

    private static final String PREFERENCES_PREVIEW_INFO_KEY = "preview info";
    private static final String PREFERENCES_AD_OPTIONS_KEY = "ad_options";
    private static final String PREFERENCES_STYLE_INFO_KEY = "style info";

    private PreviewInfo previewInfo;
    private StyleInfo styleInfo;
    private AdDisplayOptions adDisplayOptions;

    private final Gson mGson = Utils.getGson();



    public InfoContent() {
        // Gson returns null for a null string, so on a first run with nothing stored each of these
        // fields starts null.
        previewInfo = tryRestorePreviewInfo();
        styleInfo = tryRestoreStyleInfo();
        adDisplayOptions = tryRestoreAdOptions();
    }


    public PreviewInfo getPreviewInfo() {
        return previewInfo;
    }

    public StyleInfo getStyleInfo() {
        return styleInfo;
    }

    /**
     * Writes the current field as it is; a null field is serialized by Gson as the text null,
     * which restores to null. apply() writes to disk asynchronously.
     */
    public void savePreviewInfo() {
        SharedPreferences sharedPreferences = Utils.getPrefs();
        String previewJson = mGson.toJson(getPreviewInfo());
        DLog.log("save style", "save" + previewJson);
        sharedPreferences.edit().putString(PREFERENCES_PREVIEW_INFO_KEY, previewJson).apply();
    }

    public void savePreviewInfo(PreviewInfo previewInfo) {
        this.previewInfo = previewInfo;
        savePreviewInfo();
    }

    public void saveAdOptions(AdDisplayOptions adDisplayOptions) {
        this.adDisplayOptions = adDisplayOptions;
        // A null options object is still saved, but it leaves the controller's earlier frequency
        // and unit id in place.
        if (adDisplayOptions != null) {
            InterstitialAdController.setUpdateNumber(adDisplayOptions.getArticleFrequency());
            InterstitialAdController.setInterstitialUnitId(adDisplayOptions.getDfpAdUnitIdInterstitial());
        }
        saveAdDisplayOptions();
    }

    public void saveAdDisplayOptions() {
        SharedPreferences sharedPreferences = Utils.getPrefs();
        String displayOptionsJson = mGson.toJson(getAdDisplayOptions());
        sharedPreferences.edit().putString(PREFERENCES_AD_OPTIONS_KEY, displayOptionsJson).apply();
    }

    private PreviewInfo tryRestorePreviewInfo() {
        SharedPreferences sharedPreferences = Utils.getPrefs();
        return mGson.fromJson(sharedPreferences.getString(PREFERENCES_PREVIEW_INFO_KEY, null), PreviewInfo.class);
    }

    /**
     * Uses the same pattern as savePreviewInfo, under the style key.
     */
    public void saveStyleInfo() {
        SharedPreferences sharedPreferences = Utils.getPrefs();
        String previewJson = mGson.toJson(getStyleInfo());
        sharedPreferences.edit().putString(PREFERENCES_STYLE_INFO_KEY, previewJson).apply();
    }

    public void saveStyleInfo(StyleInfo styleInfo) {
        this.styleInfo = styleInfo;
        saveStyleInfo();
    }

    private StyleInfo tryRestoreStyleInfo() {
        SharedPreferences sharedPreferences = Utils.getPrefs();
        return mGson.fromJson(sharedPreferences.getString(PREFERENCES_STYLE_INFO_KEY, null), StyleInfo.class);
    }

    private AdDisplayOptions tryRestoreAdOptions() {
        SharedPreferences sharedPreferences = Utils.getPrefs();
        // Restores and applies the options in one step, so the controller is configured as soon as
        // InfoContent is built.
        AdDisplayOptions adOptions = mGson.fromJson(sharedPreferences.getString(PREFERENCES_AD_OPTIONS_KEY, null), AdDisplayOptions.class);
        if (adOptions != null) {
            InterstitialAdController.setUpdateNumber(adOptions.getArticleFrequency());
            InterstitialAdController.setInterstitialUnitId(adOptions.getDfpAdUnitIdInterstitial());
        }
        return adOptions;
    }

    public static int getAccentColor(String key) {
        SharedPreferences sharedPreferences = Utils.getPrefs();
        // Returns -1 when no color was stored under the key.
        return sharedPreferences.getInt(key, -1);
    }

    public static void saveAccentColor(int color, String key) {
        SharedPreferences sharedPreferences = Utils.getPrefs();
        sharedPreferences.edit().putInt(key, color).apply();
    }

    public AdDisplayOptions getAdDisplayOptions() {
        return adDisplayOptions;
    }
}
