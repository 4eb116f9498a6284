// Stand-in for Segment's com.segment.analytics.Analytics (analytics-android; the served 4.10.4 AAR
// needs androidx and posts to the network). Sends nothing: every identify, track, screen and
// reset call is recorded in a process-wide list, Analytics.recorded(), so tests can observe the
// app's tracking.
package com.segment.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Analytics {

    /** One recorded call: the user id, event or screen name and its traits or properties. */
    public static final class Call {
        public final String name;
        public final Map<String, Object> properties;

        Call(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static final List<Call> sRecorded = Collections.synchronizedList(new ArrayList<Call>());

    /** Every call recorded so far in this process, oldest first. */
    public static List<Call> recorded() {
        return sRecorded;
    }

    /**
     * Does nothing here; the real method sets the instance that Analytics.with returns and throws
     * IllegalStateException when one is already set.
     */
    public static void setSingletonInstance(Analytics analytics) {
    }

    public void identify(String userId, Traits traits, Options options) {
        sRecorded.add(new Call(userId, traits));
    }

    public void track(String event, Properties properties, Options options) {
        sRecorded.add(new Call(event, properties));
    }

    public void screen(String category, String name, Properties properties, Options options) {
        sRecorded.add(new Call(name, properties));
    }

    public void reset() {
        sRecorded.add(new Call(null, null));
    }

    public static class Builder {

        public Builder(Context context, String writeKey) {
        }

        public Analytics build() {
            return new Analytics();
        }
    }
}
