// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdSize (ad service, not rebuilt).
// SMART_BANNER is the screen width by 50dp.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * getHeight gives a fixed 50 here, while Google Mobile Ads returns AUTO_HEIGHT (-2) for
     * SMART_BANNER.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int mHeight;

    private AdSize(int height) {
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }
}
