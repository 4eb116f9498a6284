// Stand-in for com.parse.ParseTwitterUtils (parsetwitterutils, not served). Instead of its own
// Twitter dialog it takes the stand-in Twitter account and signs in, through the real Parse SDK
// on the configured Parse server, a Parse user named after it ("twitter_<id>"), signing it up on
// first use.
package com.parse;

import android.content.Context;

import com.twitter.sdk.android.core.TwitterSession;

public final class ParseTwitterUtils {

    public static void logIn(Context context, LogInCallback callback) {
        ParseUser user = ParseObject.create(ParseUser.class);
        user.put("twitterID", TwitterSession.STAND_IN_USER_ID);
        user.put("twitterScreenName", TwitterSession.STAND_IN_USER_NAME);
        ParseFacebookUtils.logInOrSignUp("twitter_" + TwitterSession.STAND_IN_USER_ID,
                "stand-in-twitter-token-" + TwitterSession.STAND_IN_USER_ID, user, callback);
    }
}
