// Stand-in for Segment's com.segment.analytics.Options (analytics-android, see ValueMap).
// Which integrations a call goes to.
package com.segment.analytics;

import java.util.HashMap;
import java.util.Map;

public class Options {

    private final Map<String, Object> integrations = new HashMap<>();

    public Options setIntegration(String integrationKey, boolean enabled) {
        integrations.put(integrationKey, enabled);
        return this;
    }

    public Map<String, Object> integrations() {
        return integrations;
    }
}
