// Stand-in for Google Mobile Ads com.google.android.gms.ads.doubleclick.PublisherAdRequest (ad
// service, not rebuilt). Holds the custom targeting given to its Builder.
package com.google.android.gms.ads.doubleclick;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PublisherAdRequest {
    private final Map<String, String> mCustomTargeting;

    private PublisherAdRequest(Map<String, String> customTargeting) {
        mCustomTargeting = customTargeting;
    }

    public Map<String, String> getCustomTargeting() {
        return mCustomTargeting;
    }

    public static final class Builder {
        private final Map<String, String> mCustomTargeting = new LinkedHashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            mCustomTargeting.put(key, value);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(new LinkedHashMap<>(mCustomTargeting));
        }
    }
}
