/*
 * GET request that returns a download total as a Long, which KeenIODownloadsInfoParser sums over
 * the entries of the response's result array. One constructor takes a version code and the other
 * does not.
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
import me.dwnld.core.network.parser.KeenIODownloadsInfoParser;
import me.dwnld.core.network.utils.Urls;

public class GetKeenIODownloads extends BaseRequest<Long> {

    /**
     * Passes -1 in place of a version code; the second constructor lets the caller choose one.
     */
    public GetKeenIODownloads(VolleyResponseListener<Long> listener, BaseAnalyticsInfo baseAnalyticsInfo) {
        super(Request.Method.GET, Urls.getKeenIODownloads(baseAnalyticsInfo, -1), listener);
    }

    public GetKeenIODownloads(VolleyResponseListener<Long> listener, BaseAnalyticsInfo baseAnalyticsInfo, int versionCode) {
        super(Request.Method.GET, Urls.getKeenIODownloads(baseAnalyticsInfo, versionCode), listener);
    }

    @Override
    protected Response<Long> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "UTF-8");

            Long object = new KeenIODownloadsInfoParser().parse(jsonString);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            // A null total, from a missing result array or from bad JSON, is still delivered as a
            // success.
            return Response.success(object, cacheEntry);

        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }
}
