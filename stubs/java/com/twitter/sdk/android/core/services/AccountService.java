// Stand-in for Twitter Kit's com.twitter.sdk.android.core.services.AccountService (sign-in
// service, not rebuilt). Credentials always verify, on the main thread, as the stand-in account.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

public class AccountService {

    public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, final Callback<User> cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.success(new Result<>(new User(TwitterSession.STAND_IN_USER_ID, TwitterSession.STAND_IN_USER_NAME)));
            }
        });
    }
}
