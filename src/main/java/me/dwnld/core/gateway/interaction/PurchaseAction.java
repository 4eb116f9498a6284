/*
 * Holds an Android Context given at construction and defines no other behavior.
 */
package me.dwnld.core.gateway.interaction;

import android.content.Context;

public class PurchaseAction {

    private final Context context;

    public PurchaseAction(Context c) {
        context = c;
    }
}
