/*
 * Ad configuration: whether ads, banners and interstitials show, which DFP unit ids to use, how
 * often interstitials appear, and extra DFP parameters. Getters that reach into the nested unit
 * and frequency objects return null or 0 when those objects are absent, instead of throwing.
 */
package me.dwnld.core.models;

import java.util.Map;

public class AdDisplayOptions {

    String network;
    boolean showAds;
    boolean showBanners,
            showInterstitials;

    DfpUnit dfpAdUnitIdBanner, dfpAdUnitIdInterstitial;
    InterstitialFrequency interstitialFrequency;

    Map<String, String> dfpParameters;

    public boolean isShowAds() {
        return showAds;
    }

    public String getNetwork() {
        return network;
    }

    /**
     * Returns only the android id of the banner unit, or null when no unit is set.
     */
    public String getDfpAdUnitIdBanner() {
        return dfpAdUnitIdBanner != null ? dfpAdUnitIdBanner.android : null;
    }

    public String getDfpAdUnitIdInterstitial() {
        return dfpAdUnitIdInterstitial != null ? dfpAdUnitIdInterstitial.android : null;
    }

    public boolean isShowInterstitials() {
        return showInterstitials;
    }

    public void setShowInterstitials(boolean showInterstitials) {
        this.showInterstitials = showInterstitials;
    }

    public boolean isShowBanners() {
        return showBanners;
    }

    public void setShowBanners(boolean showBanners) {
        this.showBanners = showBanners;
    }

    public InterstitialFrequency getInterstitialFrequency() {
        return interstitialFrequency;
    }

    public void setInterstitialFrequency(InterstitialFrequency interstitialFrequency) {
        this.interstitialFrequency = interstitialFrequency;
    }

    /**
     * Both frequency getters fall back to 0 when no InterstitialFrequency is set.
     */
    public int getArticleFrequency() {
        return interstitialFrequency != null ? interstitialFrequency.getArticleViews() : 0;
    }

    public int getTimeFrequency() {
        return interstitialFrequency != null ? interstitialFrequency.timeElapsed : 0;
    }

    /**
     * Builds a fresh InterstitialFrequency and replaces any existing one; for example, (5, 60)
     * sets 5 article views and 60 seconds.
     */
    public void setInterstitialFrequency(int articleViews, int seconds) {
        InterstitialFrequency f = new InterstitialFrequency();
        f.setArticleViews(articleViews);
        f.setTimeElapsed(seconds);
        setInterstitialFrequency(f);
    }

    public Map<String, String> getDfpParameters() {
        return dfpParameters;
    }
}
