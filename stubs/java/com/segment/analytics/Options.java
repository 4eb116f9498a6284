// Stand-in for Segment's com.segment.analytics.Options (analytics-android, see ValueMap).
// Which integrations a call goes to.
package com.segment.analytics;

public class Options {

    /**
     * Ignores the setting here; the real Options records it per integration.
     */
    public Options setIntegration(String integrationKey, boolean enabled) {
        return this;
    }
}
