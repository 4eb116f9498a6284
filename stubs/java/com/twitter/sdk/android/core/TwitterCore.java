// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterCore (sign-in service, not
// rebuilt).
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();
    private final TwitterApiClient mApiClient = new TwitterApiClient();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public TwitterApiClient getApiClient() {
        return mApiClient;
    }
}
