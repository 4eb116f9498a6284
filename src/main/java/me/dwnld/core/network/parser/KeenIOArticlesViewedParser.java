/*
 * Reads the single numeric result field of a JSON response as a Long; parse returns null when the
 * string is not a JSON object, when result is absent, or when getLong cannot read it.
 */
package me.dwnld.core.network.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class KeenIOArticlesViewedParser {

    private static final String RESULT = "result";

    public Long parse(String response) {
        JSONObject jsonObject;
        Long result = null;

        try {
            jsonObject = new JSONObject(response);
            result = parseModel(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return result;
    }


    private Long parseModel(JSONObject json) {
        try {
            if (json.has(RESULT)) {
                return json.getLong(RESULT);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
