/*
 * Process-wide holder for one Volley queue, created by init. Calling init again replaces the
 * stored queue.
 */
package me.dwnld.core.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's Volley request queue; getRequestQueue() is null until init(Context).
 */
public class ExtendedVolley {

    private static RequestQueue sRequestQueue;

    public static void init(Context context) {
        // Volley.newRequestQueue creates and starts a new queue on every call.
        sRequestQueue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getRequestQueue() {
        return sRequestQueue;
    }
}
