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

    /** One recorded call: type is "identify", "track", "screen" or "reset". */
    public static final class Call {
        public final String type;
        public final String name;
        public final Map<String, Object> properties;
        public final Options options;

        Call(String type, String name, Map<String, Object> properties, Options options) {
            this.type = type;
            this.name = name;
            this.properties = properties;
            this.options = options;
        }

        @Override
        public String toString() {
            return type + " " + name + " " + properties;
        }
    }

    private static final List<Call> sRecorded = Collections.synchronizedList(new ArrayList<Call>());
    private static Analytics sSingleton;

    private final String mWriteKey;

    private Analytics(String writeKey) {
        mWriteKey = writeKey;
    }

    /** Every call recorded so far in this process, oldest first. */
    public static List<Call> recorded() {
        return sRecorded;
    }

    public static void setSingletonInstance(Analytics analytics) {
        sSingleton = analytics;
    }

    public void identify(String userId, Traits traits, Options options) {
        sRecorded.add(new Call("identify", userId, traits, options));
    }

    public void track(String event, Properties properties, Options options) {
        sRecorded.add(new Call("track", event, properties, options));
    }

    public void screen(String category, String name, Properties properties, Options options) {
        sRecorded.add(new Call("screen", name, properties, options));
    }

    public void reset() {
        sRecorded.add(new Call("reset", null, null, null));
    }

    public static class Builder {
        private final String mWriteKey;

        public Builder(Context context, String writeKey) {
            mWriteKey = writeKey;
        }

        public Analytics build() {
            return new Analytics(mWriteKey);
        }
    }
}
