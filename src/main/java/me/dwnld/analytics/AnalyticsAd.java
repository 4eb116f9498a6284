/*
 * Forwards ad lifecycle callbacks to the AnalyticsApp singleton, passing a null context each time:
 * a load reports a presented ad, a failed load reports its error code, and opening the ad or
 * leaving the app reports a tap.
 */
package me.dwnld.analytics;

import com.google.android.gms.ads.AdListener;

public class AnalyticsAd extends AdListener {
    @Override
    public void onAdLoaded() {
        AnalyticsApp.getInstance().presentedAdInContext(null);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AnalyticsApp.getInstance().presentedAdInContextFail(null, errorCode);
    }

    @Override
    public void onAdOpened() {
        // Makes the same tap report as onAdLeftApplication, but with false as the second argument.
        AnalyticsApp.getInstance().tappedAdInContext(null, false);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
        AnalyticsApp.getInstance().tappedAdInContext(null, true);
    }
}
