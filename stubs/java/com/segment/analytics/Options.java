// Stand-in for Segment's com.segment.analytics.Options (analytics-android, see ValueMap).
// Which integrations a call goes to.
package com.segment.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class Options {
    private final Map<String, Boolean> mIntegrations = new LinkedHashMap<>();

    public Options setIntegration(String integrationKey, boolean enabled) {
        mIntegrations.put(integrationKey, enabled);
        return this;
    }

    public Map<String, Boolean> integrations() {
        return mIntegrations;
    }
}
