/*
 * GET request for per-article view counts, parsed by KeenIOArticleCounterParser.parseList into
 * counters built from an id and a count. A list of such counters is what
 * GetBaseArticlesForPopularViews takes to look up titles and channels.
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

public class GetKeenIOPopularViews extends BaseRequest<List<KeenIOArticleCounter>> {

    public GetKeenIOPopularViews(VolleyResponseListener<List<KeenIOArticleCounter>> listener, BaseAnalyticsInfo baseAnalyticsInfo) {
        super(Request.Method.GET, Urls.getKeenIOPopularViews(baseAnalyticsInfo), listener);
    }

    @Override
    protected Response<List<KeenIOArticleCounter>> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "UTF-8");

            // An empty list, not null, comes back when the body lacks a result array or a JSON
            // error happens before any row is read.
            List<KeenIOArticleCounter> object = new KeenIOArticleCounterParser().parseList(jsonString);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(object, cacheEntry);

        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }
}
