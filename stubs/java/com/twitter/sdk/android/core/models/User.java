// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.User (sign-in service, not
// rebuilt).
package com.twitter.sdk.android.core.models;

public class User {
    public final long id;
    public final String screenName;

    public User(long id, String screenName) {
        this.id = id;
        this.screenName = screenName;
    }
}
