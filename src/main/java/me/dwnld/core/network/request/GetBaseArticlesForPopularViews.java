/*
 * GET request that fetches details for an existing list of article counters, with a URL built from
 * the analytics info and that list. The response goes to
 * KeenIOArticleCounterParser.parseAndUpdateList, which writes titles and channels into the same
 * counter objects, sorts them and caps them at 25.
 */
package me.dwnld.core.network.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.List;

import me.dwnld.core.models.analytics.BaseAnalyticsInfo;
import me.dwnld.core.models.analytics.KeenIOArticleCounter;
import me.dwnld.core.network.VolleyResponseListener;
import me.dwnld.core.network.parser.KeenIOArticleCounterParser;
import me.dwnld.core.network.utils.Urls;

public class GetBaseArticlesForPopularViews extends BaseRequest<List<KeenIOArticleCounter>> {

    /**
     * Kept so parseNetworkResponse can update the very counters the URL was built from; the
     * caller's list is sorted in place when the response is parsed.
     */
    private List<KeenIOArticleCounter> mListArticles;

    public GetBaseArticlesForPopularViews(VolleyResponseListener<List<KeenIOArticleCounter>> listener, BaseAnalyticsInfo baseAnalyticsInfo, List<KeenIOArticleCounter> list) {
        super(Request.Method.GET, Urls.getPopularViewsItems(baseAnalyticsInfo, list), listener);

        mListArticles = list;
    }

    @Override
    protected Response<List<KeenIOArticleCounter>> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "UTF-8");

            List<KeenIOArticleCounter> object = new KeenIOArticleCounterParser().parseAndUpdateList(jsonString, mListArticles);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(object, cacheEntry);

        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }
}
