/*
 * Parses expression definitions into KeenIOExpression objects, each made of a func name and an
 * optional list of query names. parse handles one expression from a string. parseMap walks every
 * key of an object and keeps the entries whose values are objects that parse, in a TreeMap ordered
 * by key.
 */
package me.dwnld.core.network.parser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.dwnld.core.models.analytics.KeenIOExpression;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeenIOExpressionParser {

    private static final String TARGET_QUERIES = "queries";
    private static final String FUNCTION = "func";

    public KeenIOExpressionParser() {
    }

    public KeenIOExpression parse(String response) {
        JSONObject jsonObject;
        KeenIOExpression expression = null;

        try {
            jsonObject = new JSONObject(response);
            expression = parseModel(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return expression;
    }

    private KeenIOExpression parseModel(JSONObject json) {
        try {
            String function = null;
            if (json.has(FUNCTION)) {
                function = json.getString(FUNCTION);
            }

            // Stays null when the key is absent, so a KeenIOExpression can carry a null query
            // list.
            List<String> queries = null;
            if (json.has(TARGET_QUERIES)) {
                JSONArray array = json.getJSONArray(TARGET_QUERIES);
                queries = new ParametersParser().parseList(array);
            }

            // func is the only required field; without it the expression is dropped.
            if (function != null) {
                return new KeenIOExpression(function, queries);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Non-object values and expressions without func are skipped. JSONException is declared here
     * instead of caught, so it reaches the caller, which in BaseAnalyticsInfoParser discards the
     * whole model.
     */
    public Map<String, KeenIOExpression> parseMap(JSONObject json) throws JSONException {
        KeenIOExpression expression;
        Map<String, KeenIOExpression> mapResult = new TreeMap<>();

        Iterator<?> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            Object obj = json.get(key);

            if (obj instanceof JSONObject) {
                expression = parseModel((JSONObject) obj);

                if (expression != null) {
                    mapResult.put(key, expression);
                }

            }

        }

        return mapResult;
    }
}
