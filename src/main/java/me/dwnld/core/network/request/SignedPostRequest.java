/*
 * POST request with a JSON body, sent to a URL signed with the user API id through
 * Utils.signUrlWithoutActivity. One listener serves as both success and error callback. The body
 * is never parsed, so a successful call always delivers null to the listener.
 */
package me.dwnld.core.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import me.dwnld.core.network.VolleyResponseListener;
import me.dwnld.utils.Utils;

public class SignedPostRequest<T> extends JsonRequest<T> {

    private VolleyResponseListener<T> successListener;

    public SignedPostRequest(String url, String userApiId, String requestBody, VolleyResponseListener<T> listener) {
        super(Method.POST, Utils.signUrlWithoutActivity(url, userApiId), requestBody, listener, listener);
        successListener = listener;

    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        successListener.onResponse(response);
    }

}
