/*
 * Holds one shared instance of each layer in static fields and hands them out through static
 * accessors. init must run first with a Context; until then every accessor, and getPreviewInfo
 * through content(), throws IllegalStateException.
 */
package me.dwnld.core.gateway;

import android.content.Context;

import me.dwnld.core.gateway.layers.ApiLayer;
import me.dwnld.core.gateway.layers.ContentLayer;
import me.dwnld.core.gateway.layers.DatabaseLayer;
import me.dwnld.core.gateway.layers.InteractionLayer;
import me.dwnld.core.models.PreviewInfo;

public class Gateway {

    private static Context context;

    private static ApiLayer apiLayer;
    private static ContentLayer contentLayer;
    private static DatabaseLayer databaseLayer;
    private static InteractionLayer interactionLayer;

    /**
     * Builds the layers only when the gateway is not ready yet: checkIsReady throws in that case
     * and the catch block does the setup, so a later call with another Context is ignored.
     */
    public static void init(Context newContext) {
        try {
            checkIsReady();
        } catch (IllegalStateException stateException) {
            context = newContext;

            apiLayer = new ApiLayer(context);
            contentLayer = new ContentLayer();
            databaseLayer = new DatabaseLayer(context);
            interactionLayer = new InteractionLayer();
        }
    }

    /**
     * True only when the context and all four layers are set.
     */
    public static boolean isReady() {
        return (context != null
                && apiLayer != null
                && contentLayer != null
                && databaseLayer != null
                && interactionLayer != null);
    }

    private static void checkIsReady() {
        if (!isReady()) {
            throw new IllegalStateException("Gateway not init!");
        }
    }

    public static ApiLayer api() {
        checkIsReady();
        return apiLayer;
    }

    public static ContentLayer content() {
        checkIsReady();
        return contentLayer;
    }

    public static DatabaseLayer database() {
        checkIsReady();
        return databaseLayer;
    }

    public static InteractionLayer interaction() {
        checkIsReady();
        return interactionLayer;
    }

    public static PreviewInfo getPreviewInfo() {
        return Gateway.content().previewInfoGet();
    }

}
