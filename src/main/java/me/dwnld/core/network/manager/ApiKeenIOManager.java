/*
 * Builds and queues Keen IO analytics queries, one request class per metric, on the queue
 * inherited from BaseApiManager. Every method follows the same pattern: reject a null
 * BaseAnalyticsInfo, construct the request with the caller's listener, add it to mQueue and return
 * it. Results arrive asynchronously through the listener. Each result is typed per metric as a
 * Long total, a list of KeenIOArticleCounter or a list of TimeFrameValue.
 */
package me.dwnld.core.network.manager;

import com.android.volley.Request;

import java.util.List;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.core.models.analytics.BaseAnalyticsInfo;
import me.dwnld.core.models.analytics.KeenIOArticleCounter;
import me.dwnld.core.models.analytics.TimeFrameValue;
import me.dwnld.core.network.VolleyResponseListener;
import me.dwnld.core.network.request.GetKeenIOArticlesViewed;
import me.dwnld.core.network.request.GetKeenIODownloads;
import me.dwnld.core.network.request.GetKeenIOPopularShared;
import me.dwnld.core.network.request.GetKeenIOPopularViews;
import me.dwnld.core.network.request.GetKeenIOUniqueActiveUsers;
import me.dwnld.core.network.request.GetKeenIOUserSessions;

public class ApiKeenIOManager extends BaseApiManager {

    public Request getKeenIODownloads(VolleyResponseListener<Long> responseListener, BaseAnalyticsInfo baseAnalyticsInfo, int article_dwnld_id) {

        // The null check runs before anything is queued. A missing base info fails synchronously
        // with an IllegalArgumentException whose message is a localized string from the app's
        // resources, and the listener is never called in that case.
        if (baseAnalyticsInfo == null) throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.KeenIOBaseInfo_null));

        // article_dwnld_id is passed to the request as given, and this manager does not validate
        // it.
        GetKeenIODownloads getKeenIODownloads = new GetKeenIODownloads(responseListener, baseAnalyticsInfo, article_dwnld_id);
        mQueue.add(getKeenIODownloads);
        // Returning the queued request lets the caller keep a handle on it, for example to cancel
        // it.
        return getKeenIODownloads;
    }

    // KEEN IO - GET ARTICLES VIEWED
    public Request getKeenIOArticlesViewed(VolleyResponseListener<Long> responseListener, BaseAnalyticsInfo baseAnalyticsInfo) {
        if(baseAnalyticsInfo == null) throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.KeenIOBaseInfo_null));

        GetKeenIOArticlesViewed getKeenIOArticlesViewed = new GetKeenIOArticlesViewed(responseListener, baseAnalyticsInfo);
        mQueue.add(getKeenIOArticlesViewed);
        return getKeenIOArticlesViewed;
    }

    // KEEN IO - GET POPULAR VIEWS
    public Request getKeenIOPopularViews(VolleyResponseListener<List<KeenIOArticleCounter>> responseListener, BaseAnalyticsInfo baseAnalyticsInfo) {
        if(baseAnalyticsInfo == null) throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.KeenIOBaseInfo_null));

        // ApiDwnldAnalyticsManager.getArticlesForPopularViews passes its inner listener here as
        // step one, and getKeenIOPopularShared plays the same role for the shared variant.
        GetKeenIOPopularViews getKeenIOPopularViews = new GetKeenIOPopularViews(responseListener, baseAnalyticsInfo);
        mQueue.add(getKeenIOPopularViews);
        return getKeenIOPopularViews;
    }

    // KEEN IO - GET POPULAR SHARED
    public Request getKeenIOPopularShared(VolleyResponseListener<List<KeenIOArticleCounter>> responseListener, BaseAnalyticsInfo baseAnalyticsInfo) {
        if (baseAnalyticsInfo == null) throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.KeenIOBaseInfo_null));

        GetKeenIOPopularShared getKeenIOPopularShared = new GetKeenIOPopularShared(responseListener, baseAnalyticsInfo);
        mQueue.add(getKeenIOPopularShared);
        return getKeenIOPopularShared;
    }

    // KEEN IO - GET USER SESSIONS IN TIME FRAME
    public Request getKeenIOUserSessions(VolleyResponseListener<List<TimeFrameValue>> responseListener, BaseAnalyticsInfo baseAnalyticsInfo, int numberOfIntervals) {
        if(baseAnalyticsInfo == null) throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.KeenIOBaseInfo_null));

        // This overload takes numberOfIntervals and delivers a List<TimeFrameValue>, while the
        // overload without it delivers a single Long; Java chooses between them by argument count.
        // numberOfIntervals is not checked here, so zero or negative values reach the request
        // unchanged.
        GetKeenIOUserSessions getKeenIOUserSessions = new GetKeenIOUserSessions(responseListener, baseAnalyticsInfo, numberOfIntervals);
        mQueue.add(getKeenIOUserSessions);
        return getKeenIOUserSessions;
    }

    // KEEN IO - GET USER UNIQUES IN TIME FRAME
    public Request getKeenIOUniqueActiveUsers(VolleyResponseListener<List<TimeFrameValue>> responseListener, BaseAnalyticsInfo baseAnalyticsInfo, int numberOfIntervals) {
        if(baseAnalyticsInfo == null) throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.KeenIOBaseInfo_null));

        GetKeenIOUniqueActiveUsers getKeenIOUniqueActiveUsers = new GetKeenIOUniqueActiveUsers(responseListener, baseAnalyticsInfo, numberOfIntervals);
        mQueue.add(getKeenIOUniqueActiveUsers);
        return getKeenIOUniqueActiveUsers;
    }

    // KEEN IO - GET USER SESSIONS
    public Request getKeenIOUserSessions(VolleyResponseListener<Long> responseListener, BaseAnalyticsInfo baseAnalyticsInfo) {
        if(baseAnalyticsInfo == null) throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.KeenIOBaseInfo_null));

        // This uses the same request class as the interval overload, built through its
        // two-argument constructor, so the listener receives a single Long.
        GetKeenIOUserSessions getKeenIOUserSessions = new GetKeenIOUserSessions(responseListener, baseAnalyticsInfo);
        mQueue.add(getKeenIOUserSessions);
        return getKeenIOUserSessions;
    }

    // KEEN IO - GET USER UNIQUES
    public Request getKeenIOUniqueActiveUsers(VolleyResponseListener<Long> responseListener, BaseAnalyticsInfo baseAnalyticsInfo) {
        if(baseAnalyticsInfo == null) throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.KeenIOBaseInfo_null));

        // This mirrors the Long overload of getKeenIOUserSessions, and the list-returning overload
        // above is the one that takes numberOfIntervals.
        GetKeenIOUniqueActiveUsers getKeenIOUniqueActiveUsers = new GetKeenIOUniqueActiveUsers(responseListener, baseAnalyticsInfo);
        mQueue.add(getKeenIOUniqueActiveUsers);
        return getKeenIOUniqueActiveUsers;
    }
}
