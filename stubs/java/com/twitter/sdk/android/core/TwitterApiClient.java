// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterApiClient (sign-in service, not
// rebuilt).
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {
    private final AccountService mAccountService = new AccountService();

    public AccountService getAccountService() {
        return mAccountService;
    }
}
