/*
 * GET request, built on BaseSignedRequest, for the analytics configuration of the given partner
 * id. The body is decoded as UTF-8 and parsed by BaseAnalyticsInfoParser, and the result is
 * returned with cache metadata taken from the response headers.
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
import me.dwnld.core.network.parser.BaseAnalyticsInfoParser;
import me.dwnld.core.network.utils.Urls;

public class GetBaseAnalyticsInfo extends BaseSignedRequest<BaseAnalyticsInfo> {

    public GetBaseAnalyticsInfo(VolleyResponseListener<BaseAnalyticsInfo> listener, String partnerId) {
        super(Request.Method.GET, Urls.getBaseAnalyticsInfoUrl(partnerId), listener);
    }

    @Override
    protected Response<BaseAnalyticsInfo> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "UTF-8");

            BaseAnalyticsInfo object = new BaseAnalyticsInfoParser().parse(jsonString);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            // A body that fails to parse still produces a success Response, one that carries a
            // null BaseAnalyticsInfo.
            return Response.success(object, cacheEntry);

        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when decoding the body as UTF-8 throws.
        return null;
    }
}
