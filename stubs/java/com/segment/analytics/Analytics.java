// Stand-in for Segment's com.segment.analytics.Analytics (analytics-android; the served 4.10.4 AAR
// needs androidx and posts to the network). Sends nothing: every identify, track, screen and
// reset call is recorded in a process-wide list, Analytics.recorded(), with the integrations it
// goes to, so tests can observe the app's tracking.
package com.segment.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Analytics {

    /** One recorded call: the user id, event or screen name, its traits or properties, and its integrations. */
    public static final class Call {
        public final String name;
        public final Map<String, Object> properties;
        public final Map<String, Object> integrations;

        Call(String name, Map<String, Object> properties, Options options) {
            this.name = name;
            this.properties = properties;
            this.integrations = options == null ? null : options.integrations();
        }
    }

    private static final List<Call> sRecorded = Collections.synchronizedList(new ArrayList<Call>());

    /** Every call recorded so far in this process, oldest first. */
    public static List<Call> recorded() {
        return sRecorded;
    }

    public static void setSingletonInstance(Analytics analytics) {
    }

    public void identify(String userId, Traits traits, Options options) {
        sRecorded.add(new Call(userId, traits, options));
    }

    public void track(String event, Properties properties, Options options) {
        sRecorded.add(new Call(event, properties, options));
    }

    public void screen(String category, String name, Properties properties, Options options) {
        sRecorded.add(new Call(name, properties, options));
    }

    public void reset() {
        sRecorded.add(new Call(null, null, null));
    }

    public static class Builder {

        public Builder(Context context, String writeKey) {
        }

        public Analytics build() {
            return new Analytics();
        }
    }
}
