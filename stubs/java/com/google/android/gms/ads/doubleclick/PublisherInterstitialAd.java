// Stand-in for Google Mobile Ads com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
// (ad service, not rebuilt). loadAd loads at once (the listener hears onAdLoaded on the main
// thread); show() uses up the loaded ad, counts the showing (getShownCount) and tells the
// listener onAdOpened.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {

    private AdListener mAdListener;
    private boolean mLoaded;
    private static int sShownCount;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = true;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        sShownCount++;
        // Nothing ever calls onAdClosed here, unlike the real ad once its screen is dismissed.
        if (mAdListener != null) {
            mAdListener.onAdOpened();
        }
    }

    /** How many interstitials were shown in this process, so tests can observe it. */
    public static int getShownCount() {
        return sShownCount;
    }
}
