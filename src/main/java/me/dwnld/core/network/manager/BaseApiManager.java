/*
 * Gives each API manager the queue from ExtendedVolley, read once when the manager is constructed.
 */
package me.dwnld.core.network.manager;

import com.android.volley.RequestQueue;

import me.dwnld.core.network.ExtendedVolley;

public class BaseApiManager {

    protected RequestQueue mQueue;

    /**
     * Instantiates a new Base api manager.
     */
    public BaseApiManager() {
        mQueue = ExtendedVolley.getRequestQueue();
    }
}
