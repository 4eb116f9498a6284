// Stand-in for Google Mobile Ads com.google.android.gms.ads.doubleclick.PublisherAdView (ad
// service, not rebuilt). loadAd shows a plain grey "Ad" box of the ad size's height and then,
// on the main thread, tells the listener the ad loaded.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {

    private AdSize[] mAdSizes;
    private AdListener mAdListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        mAdSizes = adSizes;
    }

    /**
     * The id is dropped here, and loadAd goes ahead without it or a size (50dp then), whereas the
     * real view throws IllegalStateException from loadAd when either is unset.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int height = mAdSizes != null && mAdSizes.length > 0 ? mAdSizes[0].getHeight() : 50;
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.BLACK);
        box.setBackgroundColor(Color.rgb(204, 204, 204));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(height * density)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
