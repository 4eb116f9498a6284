// Stand-in for the Facebook Android SDK 4 com.facebook.FacebookRequestError (sign-in service, not
// rebuilt). The error of a failed graph request.
package com.facebook;

public class FacebookRequestError {
    private final FacebookException mException;

    public FacebookRequestError(FacebookException exception) {
        mException = exception;
    }

    public FacebookException getException() {
        return mException;
    }
}
