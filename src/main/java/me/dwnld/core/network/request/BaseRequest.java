/*
 * Base Volley request bound to one listener with two roles: it goes to Request as the error
 * listener, and deliverResponse calls it with the parsed result.
 */
package me.dwnld.core.network.request;

import com.android.volley.Request;

import me.dwnld.core.network.VolleyResponseListener;

/**
 * Volley request answering one listener: parsed results go to its onResponse, errors to its
 * onErrorResponse. Subclasses parse the network response.
 */
public abstract class BaseRequest<T> extends Request<T> {

    private final VolleyResponseListener<T> mListener;

    public BaseRequest(int method, String url, VolleyResponseListener<T> listener) {
        super(method, url, listener);
        mListener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
