/*
 * Request for unique active users that returns either a series of time-frame values or a single
 * total, depending on which constructor built it. The constructor records the mode in type, and
 * parseNetworkResponse switches on it. With an interval, Gson maps the body onto TimeFramesResult
 * and its result field is returned; without one, the top-level result is read as a Long. The class
 * extends the raw BaseRequest type, so one class can deliver either List<TimeFrameValue> or Long.
 */
package me.dwnld.core.network.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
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
import me.dwnld.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetKeenIOUniqueActiveUsers extends BaseRequest {

    private static final String RESULT = "result";
    private static final int TYPE_WITH_INTERVAL = 0;
    private static final int TYPE_WITHOUT_INTERVAL = 1;

    /**
     * Set once by each constructor and read only in parseNetworkResponse to choose the parsing
     * branch.
     */
    int type;

    public GetKeenIOUniqueActiveUsers(VolleyResponseListener<List<TimeFrameValue>> listener, BaseAnalyticsInfo baseAnalyticsInfo, int interval) {
        super(Request.Method.GET, Urls.getKeenIOValuesByName(baseAnalyticsInfo, interval, "unique_active_users"), listener);
        type = TYPE_WITH_INTERVAL;
    }

    public GetKeenIOUniqueActiveUsers(VolleyResponseListener<Long> listener, BaseAnalyticsInfo baseAnalyticsInfo) {
        // Passes -1 where the other constructor passes the caller's interval.
        super(Request.Method.GET, Urls.getKeenIOValuesByName(baseAnalyticsInfo, -1, "unique_active_users"), listener);
        type = TYPE_WITHOUT_INTERVAL;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        switch (type) {
            case TYPE_WITH_INTERVAL:
                try {
                    String jsonString = new String(response.data, "UTF-8");
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    Gson gson = Utils.getGson();
                    TimeFramesResult object = gson.fromJson(jsonString, TimeFramesResult.class);

                    // Only the result field of TimeFramesResult is delivered, so the listener
                    // receives that field, not the wrapper.
                    return Response.success(object.result, cacheEntry);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }
                break;
            case TYPE_WITHOUT_INTERVAL:
                try {
                    String jsonString = new String(response.data, "UTF-8");
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // A body without result yields a success that carries null.
                    Long result = null;
                    if (jsonObject.has(RESULT)) {
                        result = jsonObject.getLong(RESULT);
                    }

                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    return Response.success(result, cacheEntry);


                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        // Reached after either branch catches an exception, and for any type value other than the
        // two constants.
        return null;
    }

}
