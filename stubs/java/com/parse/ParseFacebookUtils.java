// Stand-in for com.parse.ParseFacebookUtils (parsefacebookutils-v4; its Facebook check cannot run
// here). Signs in, through the real Parse SDK on the configured Parse server, a Parse user named
// after the Facebook account of the token ("facebook_<id>"), signing it up on first use.
package com.parse;

import android.content.Intent;

import com.facebook.AccessToken;

public final class ParseFacebookUtils {

    public static void logInInBackground(AccessToken accessToken, LogInCallback callback) {
        ParseUser user = ParseObject.create(ParseUser.class);
        user.put("facebookID", Long.parseLong(accessToken.getUserId()));
        logInOrSignUp("facebook_" + accessToken.getUserId(), accessToken.getToken(), user, callback);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // the stand-in log-in starts no activity
        return false;
    }

    /**
     * Logs in as username; if there is no such user yet, signs up newUser (holding the account's
     * fields) under that name. The callback gets the current user or the error.
     */
    static void logInOrSignUp(final String username, final String password, final ParseUser newUser,
            final LogInCallback callback) {
        ParseUser.logInInBackground(username, password, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                if (e == null || e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                    callback.done(user, e);
                    return;
                }
                newUser.setUsername(username);
                newUser.setPassword(password);
                newUser.signUpInBackground(new SignUpCallback() {
                    @Override
                    public void done(ParseException e) {
                        callback.done(e == null ? ParseUser.getCurrentUser() : null, e);
                    }
                });
            }
        });
    }
}
