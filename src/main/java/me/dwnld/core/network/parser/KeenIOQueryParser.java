/*
 * Turns query definitions into KeenIOQuery objects that hold an event collection, an analysis
 * type, filters as JSON text and a map of string parameters. parseModel reads one definition and
 * passes filters through KeenIOFilterPropertyEncoder and parameters through ParametersParser.
 * parse wraps it for a raw string, and parseMap applies it to every object-valued key. Errors are
 * printed and the affected query is left out.
 */
package me.dwnld.core.network.parser;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import me.dwnld.core.models.analytics.KeenIOQuery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeenIOQueryParser {

    private static final String EVENT_COLLECTION = "event_collection";
    private static final String ANALYSIS_TYPE = "analysis_type";
    private static final String FILTERS = "filters";
    private static final String PARAMETERS = "parameters";

    public KeenIOQueryParser() {
    }

    public KeenIOQuery parse(String response) {
        JSONObject jsonObject;
        KeenIOQuery query = null;

        try {
            jsonObject = new JSONObject(response);
            query = parseModel(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return query;
    }

    private KeenIOQuery parseModel(JSONObject json) {
        try {
            // Filters and parameters default to an empty string and an empty map, so only the name
            // and the analysis type decide whether a query is built.
            Map<String, String> parameters = new TreeMap<>();
            String filters = new String("");

            String name = null;
            if (json.has(EVENT_COLLECTION)) {
                name = json.getString(EVENT_COLLECTION);
            }

            String analysisType = null;
            if (json.has(ANALYSIS_TYPE)) {
                analysisType = json.getString(ANALYSIS_TYPE);
            }

            if (json.has(FILTERS)) {
                JSONArray filtersJson = json.getJSONArray(FILTERS);
                filters = new KeenIOFilterPropertyEncoder().encode(filtersJson);
            }

            if (json.has(PARAMETERS)) {
                JSONObject parametersJson = json.getJSONObject(PARAMETERS);
                parameters = new ParametersParser().parseAsMap(parametersJson);
            }

            // A definition lacking event_collection or analysis_type returns null, and parseMap
            // then leaves it out.
            if (name != null && analysisType != null) {
                return new KeenIOQuery(name, analysisType, filters, parameters);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Map<String, KeenIOQuery> parseMap(JSONObject json) {
        KeenIOQuery query;
        Map<String, KeenIOQuery> mapResult = new TreeMap<>();

        Iterator<?> keys = json.keys();
        while (keys.hasNext()) {
            // The try sits inside the loop, so a JSONException on one key skips only that key and
            // the rest are still parsed.
            try {
                String key = (String) keys.next();
                if (json.get(key) instanceof JSONObject) {
                    query = parseModel((JSONObject) json.get(key));

                    if (query != null) {
                        mapResult.put(key, query);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return mapResult;
    }

}
