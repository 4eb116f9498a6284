/*
 * Creates the analytics and Keen IO managers and hands them out. ExtendedVolley is initialized
 * first because each manager reads the request queue in its constructor.
 */
package me.dwnld.core.network.manager;

import android.content.Context;

import me.dwnld.core.network.ExtendedVolley;

public class ApiManager {

    private ApiDwnldAnalyticsManager mApiAnalyticsManager;
    private ApiKeenIOManager mApiKeenIOManager;

    public ApiManager(Context ctx) {
        ExtendedVolley.init(ctx);
        mApiAnalyticsManager = new ApiDwnldAnalyticsManager();
        mApiKeenIOManager = new ApiKeenIOManager();
    }

    public ApiDwnldAnalyticsManager getApiAnalyticsManager() {
        return mApiAnalyticsManager;
    }

    public ApiKeenIOManager getApiKeenIOManager() {
        return mApiKeenIOManager;
    }
}
