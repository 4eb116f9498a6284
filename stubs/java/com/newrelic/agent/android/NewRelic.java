// Stand-in for New Relic's com.newrelic.agent.android.NewRelic (APM agent, not rebuilt).
// start() reports nothing anywhere.
package com.newrelic.agent.android;

import android.content.Context;

public final class NewRelic {

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic();
    }

    public void start(Context context) {
    }
}
