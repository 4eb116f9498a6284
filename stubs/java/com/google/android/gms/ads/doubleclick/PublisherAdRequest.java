// Stand-in for Google Mobile Ads com.google.android.gms.ads.doubleclick.PublisherAdRequest (ad
// service, not rebuilt). Its Builder takes the custom targeting; nothing reads it back.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    public static final class Builder {

        /**
         * Drops key and value, unlike the real builder, which keeps them.
         */
        public Builder addCustomTargeting(String key, String value) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
