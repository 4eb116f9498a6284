/*
 * Runs two-step analytics lookups over a shared Volley queue. getAnalyticsBaseInfo queues a single
 * request for a partner key. The popular-articles methods first ask the Keen IO manager, reached
 * through Gateway.api(), for per-article counters. An InnerPopularArticlesListener then turns that
 * reply into a second request on this manager's queue. The caller's listener is passed along
 * unchanged, so it hears either the first step's error or the second request's outcome, and never
 * the intermediate counters.
 */
package me.dwnld.core.network.manager;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.List;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.analytics.BaseAnalyticsInfo;
import me.dwnld.core.models.analytics.KeenIOArticleCounter;
import me.dwnld.core.network.VolleyResponseListener;
import me.dwnld.core.network.request.GetBaseAnalyticsInfo;
import me.dwnld.core.network.request.GetBaseArticlesForPopularViews;

public class ApiDwnldAnalyticsManager extends BaseApiManager {

    // Base Analytics Info
    public Request getAnalyticsBaseInfo(VolleyResponseListener<BaseAnalyticsInfo> responseListener, String partner_key) {
        GetBaseAnalyticsInfo getBaseAnalyticsInfo = new GetBaseAnalyticsInfo(responseListener, partner_key);
        mQueue.add(getBaseAnalyticsInfo);
        // The request is returned after it is queued so callers can hold it, for instance to
        // cancel it through Volley.
        return getBaseAnalyticsInfo;
    }

    // KEEN IO - Popular Articles - 1) Get KeenIO popular articles, 2) get articles for these articles
    public void getArticlesForPopularViews(VolleyResponseListener<List<KeenIOArticleCounter>> outerPopularArticlesListener, BaseAnalyticsInfo baseAnalyticsInfo) {
        // The wrapper keeps baseAnalyticsInfo for step two, and the Keen IO manager throws
        // IllegalArgumentException before queueing if it is null.
        InnerPopularArticlesListener innerPopularArticlesListener = new InnerPopularArticlesListener(outerPopularArticlesListener, baseAnalyticsInfo);
        Gateway.api().getAnalyticsApiManager().getApiKeenIOManager().getKeenIOPopularViews(innerPopularArticlesListener, baseAnalyticsInfo);
    }

    // KEEN IO - Popular Articles - 1) Get KeenIO popular articles, 2) get articles for these articles
    public void getArticlesForPopularShared(VolleyResponseListener<List<KeenIOArticleCounter>> outerPopularArticlesListener, BaseAnalyticsInfo baseAnalyticsInfo) {
        InnerPopularArticlesListener innerPopularArticlesListener = new InnerPopularArticlesListener(outerPopularArticlesListener, baseAnalyticsInfo);
        Gateway.api().getAnalyticsApiManager().getApiKeenIOManager().getKeenIOPopularShared(innerPopularArticlesListener, baseAnalyticsInfo);
    }

    /**
     * This is a non-static inner class that reads the enclosing manager's mQueue, so each instance
     * queues its follow-up on the manager that created it.
     */
    class InnerPopularArticlesListener implements VolleyResponseListener<List<KeenIOArticleCounter>> {

        private VolleyResponseListener outerPopularArticlesListener;
        private BaseAnalyticsInfo baseAnalyticsInfo;

        public InnerPopularArticlesListener(VolleyResponseListener<List<KeenIOArticleCounter>> outerPopularArticlesListener,
                                            BaseAnalyticsInfo baseAnalyticsInfo) {
            this.outerPopularArticlesListener = outerPopularArticlesListener;
            this.baseAnalyticsInfo = baseAnalyticsInfo;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A failed first step ends the chain here, and no second request is queued.
            outerPopularArticlesListener.onErrorResponse(volleyError);
        }

        @Override
        public void onResponse(List<KeenIOArticleCounter> articles) {
            // The outer listener, not this one, is given to the second request, so the caller is
            // notified directly by that request.
            GetBaseArticlesForPopularViews getBaseArticlesForPopularViews = new GetBaseArticlesForPopularViews(outerPopularArticlesListener, baseAnalyticsInfo, articles);
            mQueue.add(getBaseArticlesForPopularViews);
        }
    }
}
