// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterSession (sign-in service, not
// rebuilt). The session of the stand-in Twitter account.
package com.twitter.sdk.android.core;

public class TwitterSession {
    /** The stand-in account every log-in signs in as. */
    public static final long STAND_IN_USER_ID = 2000000001L;
    public static final String STAND_IN_USER_NAME = "standin_twitter";

    /**
     * Both arguments are dropped here, unlike the real session, which returns them from getUserId
     * and getUserName.
     */
    public TwitterSession(long userId, String userName) {
    }
}
