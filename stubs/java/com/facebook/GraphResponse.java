// Stand-in for the Facebook Android SDK 4 com.facebook.GraphResponse (sign-in service, not
// rebuilt). The stand-in requests always succeed, so the error is null.
package com.facebook;

public class GraphResponse {
    private final FacebookRequestError mError;

    public GraphResponse(FacebookRequestError error) {
        mError = error;
    }

    public FacebookRequestError getError() {
        return mError;
    }
}
