// Stand-in for the Facebook Android SDK 4 com.facebook.GraphRequest (sign-in service, not
// rebuilt). The "me" request answers, on the main thread, with the stand-in account's profile.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Returns nothing and builds the answer locally; the SDK's executeAsync fetches over the
     * network and returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = new JSONObject();
                try {
                    me.put("id", mAccessToken.getUserId());
                    me.put("name", "Facebook user " + mAccessToken.getUserId());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                mCallback.onCompleted(me, new GraphResponse(null));
            }
        });
    }
}
