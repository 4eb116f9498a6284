/*
 * GET request whose response KeenIOArticlesViewedParser reads into a single Long, returned with
 * cache metadata from the response headers.
 */
package me.dwnld.core.network.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import me.dwnld.core.models.analytics.BaseAnalyticsInfo;
import me.dwnld.core.network.VolleyResponseListener;
import me.dwnld.core.network.parser.KeenIOArticlesViewedParser;
import me.dwnld.core.network.utils.Urls;

public class GetKeenIOArticlesViewed extends BaseRequest<Long> {

    public GetKeenIOArticlesViewed(VolleyResponseListener<Long> listener, BaseAnalyticsInfo baseAnalyticsInfo) {
        super(Request.Method.GET, Urls.getKeenIOArticlesViewed(baseAnalyticsInfo), listener);

    }

    @Override
    protected Response<Long> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "UTF-8");

            Long count = new KeenIOArticlesViewedParser().parse(jsonString);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            // count is null when the body has no readable numeric result field, and that null is
            // still wrapped as a success.
            return Response.success(count, cacheEntry);

        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when decoding the body as UTF-8 throws.
        return null;
    }
}
