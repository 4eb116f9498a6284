// Stand-in for the Facebook Android SDK 4 com.facebook.AccessToken (sign-in service, not rebuilt).
// The token of the stand-in Facebook account; the current token is what the log-in button sets.
package com.facebook;

public class AccessToken {
    private static AccessToken sCurrent;

    private final String mToken;
    private final String mUserId;

    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    /** Changes the current token and tells every tracking AccessTokenTracker. */
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = sCurrent;
        sCurrent = token;
        // Trackers are called directly and at once here, not through the SDK's local broadcast.
        AccessTokenTracker.notifyChanged(old, token);
    }
}
