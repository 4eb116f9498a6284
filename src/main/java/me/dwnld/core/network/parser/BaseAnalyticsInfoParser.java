/*
 * Turns a JSON response string into a BaseAnalyticsInfo that holds an API version, a base URL,
 * base parameters and named maps of queries and expressions. parse builds the JSONObject and hands
 * it to parseModel. parseModel reads each top-level key only when it is present, and passes the
 * three nested objects to ParametersParser, KeenIOQueryParser and KeenIOExpressionParser. A
 * JSONException at either stage is printed and yields null instead of being thrown.
 */
package me.dwnld.core.network.parser;

import java.util.Map;
import java.util.TreeMap;

import me.dwnld.core.models.analytics.BaseAnalyticsInfo;
import me.dwnld.core.models.analytics.KeenIOExpression;
import me.dwnld.core.models.analytics.KeenIOQuery;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAnalyticsInfoParser {

    private static final String API_VERSION = "api_version";
    private static final String BASE_URL = "base_url";
    private static final String BASE_PARAMETERS = "base_parameters";
    private static final String QUERIES = "queries";
    private static final String EXPRESSIONS = "expressions";

    public BaseAnalyticsInfo parse(String response) {
        JSONObject jsonObject;
        BaseAnalyticsInfo baseAnalyticsInfo = null;

        try {
            jsonObject = new JSONObject(response);
            baseAnalyticsInfo = parseModel(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return baseAnalyticsInfo;
    }

    private BaseAnalyticsInfo parseModel(JSONObject json) {
        BaseAnalyticsInfo baseAnalyticsInfo = null;

        try {
            String apiVersion = null;
            if (json.has(API_VERSION)) {
                apiVersion = json.getString(API_VERSION);
            }

            String baseUrl = null;
            if (json.has(BASE_URL)) {
                baseUrl = json.getString(BASE_URL);
            }

            // The three maps start empty rather than null, so a response without these keys still
            // gives BaseAnalyticsInfo non-null maps; apiVersion and baseUrl, by contrast, stay
            // null when absent.
            Map<String, String> baseParameters = new TreeMap<>();
            if (json.has(BASE_PARAMETERS)) {
                JSONObject obj = json.getJSONObject(BASE_PARAMETERS);
                baseParameters = new ParametersParser().parseAsMap(obj);
            }

            Map<String, KeenIOQuery> queries = new TreeMap<>();
            if (json.has(QUERIES)) {
                // getJSONObject throws if the value under the key is not an object, and any
                // JSONException here drops the whole model, so parseModel returns null.
                queries = new KeenIOQueryParser().parseMap(json.getJSONObject(QUERIES));
            }

            Map<String, KeenIOExpression> expressions = new TreeMap<>();
            if (json.has(EXPRESSIONS)) {
                expressions = new KeenIOExpressionParser().parseMap(json.getJSONObject(EXPRESSIONS));
            }

            baseAnalyticsInfo = new BaseAnalyticsInfo(apiVersion, baseUrl, baseParameters, queries, expressions);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return baseAnalyticsInfo;
    }
}
