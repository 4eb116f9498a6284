/*
 * Builds request URLs for the app's own server and for analytics queries described by a
 * BaseAnalyticsInfo. Each query getter looks up a KeenIOQuery by name and takes the api key from
 * the info's base parameters. Some getters then copy the query's parameters and extend them with
 * group_by, timeframe or interval. The result fills a format template with the base URL, analysis
 * type, key, event collection, an "&k=v" parameter string and an optional "&filters=" suffix. The
 * query templates all hold the same FINAL_URL format. getPopularViewsItems reads ids from Gateway
 * content state and signs its URL before appending article ids.
 */
package me.dwnld.core.network.utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.analytics.BaseAnalyticsInfo;
import me.dwnld.core.models.analytics.KeenIOArticleCounter;
import me.dwnld.core.models.analytics.KeenIOQuery;
import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

import org.json.JSONArray;

public abstract class Urls {

    private final static String PARAMETER_TIME_FRAME = "timeframe";
    private final static String PARAMETER_INTERVAL = "interval";
    /**
     * Timeframe values set by the WEEK, MONTH and YEAR cases; the interval values below pair with
     * them in getKeenIOValuesByName.
     */
    private final static String PARAMETER_TIME_FRAME_VALUE_WEEK = "previous_7_days";
    private final static String PARAMETER_TIME_FRAME_VALUE_MONTH = "previous_30_days";
    private final static String PARAMETER_TIME_FRAME_VALUE_YEAR = "previous_12_months";
    private final static String PARAMETER_INTERVAL_VALUE_WEEK = "daily";
    private final static String PARAMETER_INTERVAL_VALUE_MONTH = "every_3_days";
    private final static String PARAMETER_INTERVAL_VALUE_YEAR = "monthly";

    public static final String INFO_NAME_UNIQUE_ACTIVE_USERS = "unique_active_users";
    public static final String INFO_NAME_USER_SESSIONS = "user_sessions";

    public static final String ANALYTICS = "/analytics";

    /**
     * WEEK, MONTH and YEAR are the time-frame indexes the switches accept; any other value, such
     * as -1, adds no timeframe or interval.
     */
    public static final int WEEK = 0;

    public static final int MONTH = 1;

    public static final int YEAR = 2;

    interface DWNLD_QUERY_POPULAR_TEMPLATE {

        /**
         * Read from the system property when the interface is initialized, with the same default
         * as the outer BASE_URL; it must end in a slash because API_VERSION has none in front.
         */
        String BASE_URL = System.getProperty("dwnld.server", "https://api.app.example/");

        String API_VERSION = "api/%s";

        String PARAGRAPH = "/p";

        String PARTNER_ID = "/%s";

        String TITLES = "/article_titles";

        /**
         * Takes two arguments, API version then partner id, e.g. base +
         * "api/<version>/p/<partnerId>/article_titles".
         */
        String FINAL_URL = BASE_URL + API_VERSION + PARAGRAPH + PARTNER_ID + TITLES;

    }

    interface KEENIO_EXPRESSION_TEMPLATE {
        String PARAMETERS_ADDITIONAL_KEY = "group_by";
        String PARAMETERS_ADDITIONAL_VALUE = "articleId";
        /**
         * File.separator supplies the slash between the base URL and the analysis type; it is "/"
         * on Unix-like platforms such as Android.
         */
        String BASE_URL = "%s" + File.separator;
        String ANALYSIS_TYPE = "%s?";
        String API_KEY = "api_key=%s";
        String EVENT_COLLECTION = "&event_collection=%s";
        String PARAMETERS = "%s";
        String FILTERS = "%s";
        /**
         * Six arguments in order: base URL, analysis type, api key, event collection, parameter
         * string, filter string. The last two are bare %s because the helpers return text already
         * starting with "&", or an empty string.
         */
        String FINAL_URL = BASE_URL + ANALYSIS_TYPE + API_KEY + EVENT_COLLECTION + PARAMETERS + FILTERS;
    }

    interface KEENIO_QUERY_DOWNLOADS_TEMPLATE {
        String BASE_URL = "%s" + File.separator;
        String ANALYSIS_TYPE = "%s?";
        String API_KEY = "api_key=%s";
        String EVENT_COLLECTION = "&event_collection=%s";
        String PARAMETERS = "%s";
        String FILTERS = "%s";
        String FINAL_URL = BASE_URL + ANALYSIS_TYPE + API_KEY + EVENT_COLLECTION + PARAMETERS + FILTERS;
    }

    interface KEENIO_QUERY_ARTICLES_VIEWED_TEMPLATE {
        String BASE_URL = "%s" + File.separator;
        String ANALYSIS_TYPE = "%s?";
        String API_KEY = "api_key=%s";
        String EVENT_COLLECTION = "&event_collection=%s";
        String PARAMETERS = "%s";
        String FILTERS = "%s";
        String FINAL_URL = BASE_URL + ANALYSIS_TYPE + API_KEY + EVENT_COLLECTION + PARAMETERS + FILTERS;
    }

    interface KEENIO_QUERY_POPULAR_VIEWS_TEMPLATE {
        String PARAMETERS_ADDITIONAL_KEY = "group_by";
        String PARAMETERS_ADDITIONAL_VALUE = "articleId";
        String BASE_URL = "%s" + File.separator;
        String ANALYSIS_TYPE = "%s?";
        String API_KEY = "api_key=%s";
        String EVENT_COLLECTION = "&event_collection=%s";
        String PARAMETERS = "%s";
        String FILTERS = "%s";
        String FINAL_URL = BASE_URL + ANALYSIS_TYPE + API_KEY + EVENT_COLLECTION + PARAMETERS + FILTERS;
    }

    interface KEENIO_QUERY_SHARED_TEMPLATE {
        String PARAMETERS_ADDITIONAL_KEY = "group_by";
        String PARAMETERS_ADDITIONAL_VALUE = "articleId";
        String BASE_URL = "%s" + File.separator;
        String ANALYSIS_TYPE = "%s?";
        String API_KEY = "api_key=%s";
        String EVENT_COLLECTION = "&event_collection=%s";
        String PARAMETERS = "%s";
        String FILTERS = "%s";
        String FINAL_URL = BASE_URL + ANALYSIS_TYPE + API_KEY + EVENT_COLLECTION + PARAMETERS + FILTERS;
    }

    interface KEENIO_QUERY_GETTERS {
        String INFO_API_KEY = "api_key";
        String INFO_NAME_DOWNLOADS = "downloads";
        String INFO_NAME_ARTICLES_VIEWS = "articles_viewed";
        String INFO_NAME_ARTICLES_SHARED = "articles_shared";
    }

    public static String getBaseAnalyticsInfoUrl(String partnerApiId) {
        // Example: partner id "abc" gives BASE_URL + "api/v7/p/abc/analytics".
        return String.format(BASE_ANALYTIC_INFO_URL, partnerApiId);
    }

    public static final String API_VERSION = "api/v7";

    public static final String PARAGRAPH = "/p";

    public static final String BASE_URL = System.getProperty("dwnld.server", "https://api.app.example/");

    /**
     * Must stay below BASE_URL: static fields initialize in textual order, and BASE_URL comes from
     * a runtime property, not a compile-time constant.
     */
    private static final String BASE_ANALYTIC_INFO_URL = BASE_URL + API_VERSION + PARAGRAPH + File.separator + "%s" + ANALYTICS;

    /**
     * Unlike getKeenIOValuesByName, only timeframe is set here, never interval. An unknown
     * timeFrame keeps whatever timeframe the query already carries.
     */
    public static String getKeenIODownloads(BaseAnalyticsInfo baseAnalyticsInfo, int timeFrame) {

        KeenIOQuery downloadsQuery = baseAnalyticsInfo.getQueryKeenIOByName(KEENIO_QUERY_GETTERS.INFO_NAME_DOWNLOADS);
        String apiKey = baseAnalyticsInfo.getBaseParameters().get(KEENIO_QUERY_GETTERS.INFO_API_KEY);

        // Copied so the puts below leave the query's own map untouched.
        Map<String, String> parametersClone = new HashMap<>(downloadsQuery.getParameters());
        // Overwrites any group_by the query already has, so results are split by version.
        parametersClone.put("group_by", "version");

        switch (timeFrame) {

            case WEEK:
                parametersClone.put(PARAMETER_TIME_FRAME, PARAMETER_TIME_FRAME_VALUE_WEEK);
                break;

            case MONTH:
                parametersClone.put(PARAMETER_TIME_FRAME, PARAMETER_TIME_FRAME_VALUE_MONTH);
                break;

            case YEAR:
                parametersClone.put(PARAMETER_TIME_FRAME, PARAMETER_TIME_FRAME_VALUE_YEAR);
                break;
        }

        return String.format(KEENIO_QUERY_DOWNLOADS_TEMPLATE.FINAL_URL, baseAnalyticsInfo.getBaseUrl(), downloadsQuery.getAnalysisType(), apiKey, downloadsQuery.getEventCollection(), buildKeenIOParameters(parametersClone), buildKeenIOFilters(downloadsQuery.getFilters()));
    }

    /**
     * Uses the query's parameters as stored, with no extra grouping or timeframe.
     */
    public static String getKeenIOArticlesViewed(BaseAnalyticsInfo baseAnalyticsInfo) {

        KeenIOQuery viewedQuery = baseAnalyticsInfo.getQueryKeenIOByName(KEENIO_QUERY_GETTERS.INFO_NAME_ARTICLES_VIEWS);
        String apiKey = baseAnalyticsInfo.getBaseParameters().get(KEENIO_QUERY_GETTERS.INFO_API_KEY);

        return String.format(KEENIO_QUERY_ARTICLES_VIEWED_TEMPLATE.FINAL_URL, baseAnalyticsInfo.getBaseUrl(), viewedQuery.getAnalysisType(), apiKey, viewedQuery.getEventCollection(), buildKeenIOParameters(viewedQuery.getParameters()), buildKeenIOFilters(viewedQuery.getFilters()));
    }

    public static String getKeenIOPopularViews(BaseAnalyticsInfo baseAnalyticsInfo) {

        // Reads the same articles_viewed query as getKeenIOArticlesViewed; only the added
        // group_by=articleId differs, giving counts per article.
        KeenIOQuery viewedQuery = baseAnalyticsInfo.getQueryKeenIOByName(KEENIO_QUERY_GETTERS.INFO_NAME_ARTICLES_VIEWS);
        String apiKey = baseAnalyticsInfo.getBaseParameters().get(KEENIO_QUERY_GETTERS.INFO_API_KEY);

        Map<String, String> parametersClone = new HashMap<>(viewedQuery.getParameters());
        parametersClone.put(KEENIO_QUERY_POPULAR_VIEWS_TEMPLATE.PARAMETERS_ADDITIONAL_KEY, KEENIO_QUERY_POPULAR_VIEWS_TEMPLATE.PARAMETERS_ADDITIONAL_VALUE);
        return String.format(KEENIO_QUERY_POPULAR_VIEWS_TEMPLATE.FINAL_URL, baseAnalyticsInfo.getBaseUrl(), viewedQuery.getAnalysisType(), apiKey, viewedQuery.getEventCollection(), buildKeenIOParameters(parametersClone), buildKeenIOFilters(viewedQuery.getFilters()));
    }

    public static String getKeenIOShared(BaseAnalyticsInfo baseAnalyticsInfo) {

        KeenIOQuery viewedQuery = baseAnalyticsInfo.getQueryKeenIOByName(KEENIO_QUERY_GETTERS.INFO_NAME_ARTICLES_SHARED);
        String apiKey = baseAnalyticsInfo.getBaseParameters().get(KEENIO_QUERY_GETTERS.INFO_API_KEY);

        // Unlike the other getters, no copy is made, so the put writes into whatever map
        // getParameters returns.
        Map<String, String> parametersClone = viewedQuery.getParameters();
        parametersClone.put(KEENIO_QUERY_SHARED_TEMPLATE.PARAMETERS_ADDITIONAL_KEY, KEENIO_QUERY_SHARED_TEMPLATE.PARAMETERS_ADDITIONAL_VALUE);
        return String.format(KEENIO_QUERY_SHARED_TEMPLATE.FINAL_URL, baseAnalyticsInfo.getBaseUrl(), viewedQuery.getAnalysisType(), apiKey, viewedQuery.getEventCollection(), buildKeenIOParameters(parametersClone), buildKeenIOFilters(viewedQuery.getFilters()));
    }


    /**
     * The name picks the query. The timeFrame index adds a timeframe/interval pair: WEEK gives
     * previous_7_days/daily, MONTH gives previous_30_days/every_3_days, and YEAR gives
     * previous_12_months/monthly.
     */
    public static String getKeenIOValuesByName(BaseAnalyticsInfo baseAnalyticsInfo, int timeFrame, String name) {

        KeenIOQuery queryByName = baseAnalyticsInfo.getQueryKeenIOByName(name);
        String apiKey = baseAnalyticsInfo.getBaseParameters().get(KEENIO_QUERY_GETTERS.INFO_API_KEY);

        Map<String, String> parametersClone = new HashMap<>(queryByName.getParameters());

        // Logs each copied parameter before the time-frame entries are added.
        for (String key : parametersClone.keySet()) {
            DLog.log("getKeenIOUniqueActiveUsers", "key " + key + "value " + parametersClone.get(key));
        }

        switch (timeFrame) {

            case WEEK:
                parametersClone.put(PARAMETER_TIME_FRAME, PARAMETER_TIME_FRAME_VALUE_WEEK);
                parametersClone.put(PARAMETER_INTERVAL, PARAMETER_INTERVAL_VALUE_WEEK);
                break;

            case MONTH:
                parametersClone.put(PARAMETER_TIME_FRAME, PARAMETER_TIME_FRAME_VALUE_MONTH);
                parametersClone.put(PARAMETER_INTERVAL, PARAMETER_INTERVAL_VALUE_MONTH);
                break;

            case YEAR:
                parametersClone.put(PARAMETER_TIME_FRAME, PARAMETER_TIME_FRAME_VALUE_YEAR);
                parametersClone.put(PARAMETER_INTERVAL, PARAMETER_INTERVAL_VALUE_YEAR);
                break;
        }

        // Uses the shared-articles template, whose format string is the same as the other query
        // templates'.
        String s = String.format(KEENIO_QUERY_SHARED_TEMPLATE.FINAL_URL, baseAnalyticsInfo.getBaseUrl(), queryByName.getAnalysisType(),
                apiKey, queryByName.getEventCollection(), buildKeenIOParameters(parametersClone), buildKeenIOFilters(queryByName.getFilters()));

        DLog.log("getKeenIOUniqueActiveUsers", "request string " + s);
        return s;
    }

    /**
     * Empty filters give "", otherwise "&filters=" plus the raw string without encoding; filters
     * must be non-null because length() is called on it.
     */
    private static String buildKeenIOFilters(String filters) {
        return filters.length() > 0 ? String.format("&filters=%s", filters) : "";
    }

    /**
     * Joins entries as "&key=value" without URL encoding, in the map's iteration order. For
     * example, {timeframe=previous_7_days, interval=daily} gives
     * "&timeframe=previous_7_days&interval=daily" in some order, and an empty map gives "".
     */
    private static String buildKeenIOParameters(Map<String, String> parameters) {

        StringBuilder stringBuilder = new StringBuilder();

        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            stringBuilder.append(String.format("&%s=%s", entry.getKey(), entry.getValue()));
        }

        return stringBuilder.toString();

    }

    /**
     * Fills the template with the info's API version and the partner id from Gateway preview info,
     * then signs the URL with the user API id. article_ids is appended after signing, so it is not
     * passed through the signer.
     */
    public static String getPopularViewsItems(BaseAnalyticsInfo info, List<KeenIOArticleCounter> articleList) {
        String partnerApiId = Gateway.content().previewInfoGet().getPartnerApiId();
        String s = String.format(DWNLD_QUERY_POPULAR_TEMPLATE.FINAL_URL, info.getApiVersion(), partnerApiId);
        s = Utils.signUrlWithoutActivity(s, Gateway.content().previewInfoGet().getUserApiId());
        s = s + "&article_ids=" + buildJSONStringFromArticleCounterList(articleList);
        return s;
    }

    /**
     * Collects article ids in list order into a JSON array string, e.g. numeric ids 12 and 7 give
     * "[12,7]" and an empty list gives "[]"; the result is not URL-encoded.
     */
    private static String buildJSONStringFromArticleCounterList(List<KeenIOArticleCounter> list) {
        JSONArray jsonArray = new JSONArray();
        for (KeenIOArticleCounter keenIOArticleCounter : list) {
            jsonArray.put(keenIOArticleCounter.getArticleId());
        }
        return jsonArray.toString();
    }

}
