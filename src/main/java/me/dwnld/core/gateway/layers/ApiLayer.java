/*
 * Forwards article and ad-settings requests to the shared API returned by ApiHelper.getApi(),
 * passing each caller's ApiCallback through unchanged. It also owns one ApiManager, built from the
 * given Context when the layer is created.
 */
package me.dwnld.core.gateway.layers;

import android.content.Context;

import com.google.gson.JsonElement;

import me.dwnld.core.models.AdDisplayOptions;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.article_elements.ConstructedArticle;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.core.network.manager.ApiManager;

public class ApiLayer {

    private static final String BASE_URL = "https://api.newsapp.example";
    private static final String PARAGRAPH = "/p/";
    private static final String API_VERSION = "/api/v10";
    private static final String TAG = "API_HELPER";
    private final ApiManager analyticsApiManager;

    public ApiLayer(Context c) {
        analyticsApiManager = new ApiManager(c);
    }

    /**
     * Only the article's entity id is sent, and the callback receives the ConstructedArticle.
     */
    public void constructedArticleGet(String userApiId, Article article, ApiCallback<ConstructedArticle> callback) {
        ApiHelper.getApi().getConstructedArticle(userApiId, article.getEntityId(), callback);
    }

    public ApiManager getAnalyticsApiManager() {
        return analyticsApiManager;
    }

    public void adSettingsChanged(AdDisplayOptions dfpModel, String partnerApi, String userApi, long time, ApiCallback<JsonElement> callback) {
        // The long timestamp is sent as its decimal string, so 12346 becomes "12346"; it goes
        // along with the partner id and the options object.
        ApiHelper.getApi().postAdSettingsChanged(partnerApi, "" + time, dfpModel, callback);
    }
}
