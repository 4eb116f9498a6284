package me.dwnld.core.network;

import com.android.volley.Response;

/**
 * Interface declares a listener for the response
 * or error messages.
 *
 * @param <T> type of the response
 */
public interface VolleyResponseListener<T> extends Response.Listener<T>,
        Response.ErrorListener {
}
