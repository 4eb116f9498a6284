/*
 * Fetches user-session analytics from the URL that Urls.getKeenIOValuesByName builds, and parses
 * the body in one of two shapes chosen by the constructor. The list constructor passes a
 * time-frame index, so the URL carries timeframe and interval, and Gson maps the body to
 * TimeFramesResult, whose result list is delivered. The Long constructor passes -1, which matches
 * none of the time-frame cases, and reads one number under the "result" key.
 */
package me.dwnld.core.network.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

import me.dwnld.core.models.analytics.BaseAnalyticsInfo;
import me.dwnld.core.models.analytics.TimeFrameValue;
import me.dwnld.core.models.analytics.TimeFramesResult;
import me.dwnld.core.network.VolleyResponseListener;
import me.dwnld.core.network.utils.Urls;
import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

import org.json.JSONObject;

public class GetKeenIOUserSessions extends BaseRequest {
    private static final String RESULT = "result";

    private static final int TYPE_WITH_INTERVAL = 0;
    private static final int TYPE_WITHOUT_INTERVAL = 1;

    /**
     * Selects the parsing branch in parseNetworkResponse; each constructor sets it once.
     */
    int type;

    public GetKeenIOUserSessions(VolleyResponseListener<List<TimeFrameValue>> successListener, BaseAnalyticsInfo info, int queryIndex) {
        super(Method.GET, Urls.getKeenIOValuesByName(info, queryIndex, Urls.INFO_NAME_USER_SESSIONS), successListener);
        type = TYPE_WITH_INTERVAL;
    }

    public GetKeenIOUserSessions(VolleyResponseListener<Long> successListener, BaseAnalyticsInfo info) {
        super(Method.GET, Urls.getKeenIOValuesByName(info, -1, Urls.INFO_NAME_USER_SESSIONS), successListener);
        type = TYPE_WITHOUT_INTERVAL;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {

        switch (type) {
            case TYPE_WITH_INTERVAL:
                try {
                    String result = new String(response.data, "UTF-8");
                    DLog.log("getKeenIOUniqueActiveUsers", "result " + result);
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    Gson gson = Utils.getGson();
                    TimeFramesResult timeFramesResult = gson.fromJson(result, TimeFramesResult.class);
                    // Only the list inside the parsed wrapper is delivered, along with cache data
                    // taken from the response headers.
                    return Response.success(timeFramesResult.result, cacheEntry);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    break;
                }
            case TYPE_WITHOUT_INTERVAL:
                try {
                    String jsonString = new String(response.data, "UTF-8");
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getLong throws JSONException when "result" is missing or not numeric; the
                    // catch below then leads to the null return.
                    Long downloadsCount = jsonObject.getLong(RESULT);
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    return Response.success(downloadsCount, cacheEntry);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
        // Reached only after one of the caught exceptions.
        return null;
    }

}
