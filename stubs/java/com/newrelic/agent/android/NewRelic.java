// Stand-in for New Relic's com.newrelic.agent.android.NewRelic (APM agent, not rebuilt).
// start() reports nothing anywhere; it only notes that the agent was started.
package com.newrelic.agent.android;

import android.content.Context;

public final class NewRelic {
    private static boolean sStarted;

    private final String mToken;

    private NewRelic(String token) {
        mToken = token;
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic(token);
    }

    public void start(Context context) {
        sStarted = true;
    }

    public static boolean isStarted() {
        return sStarted;
    }
}
