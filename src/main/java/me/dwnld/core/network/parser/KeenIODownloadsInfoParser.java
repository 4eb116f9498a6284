/*
 * Adds up the result fields of every object in a response's result array into one Long. parse
 * turns the string into JSON and parseModel does the sum; both print JSON errors and return null.
 */
package me.dwnld.core.network.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeenIODownloadsInfoParser {

    private static final String RESULT = "result";

    public KeenIODownloadsInfoParser() {
    }

    public Long parse(String response) {
        JSONObject jsonObject;
        Long versionCount = null;

        try {
            jsonObject = new JSONObject(response);
            versionCount = parseModel(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return versionCount;
    }

    private Long parseModel(JSONObject json) {
        try {
            if (json.has(RESULT)) {
                Long count = 0L;

                JSONArray array = json.getJSONArray(RESULT);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // An entry without its own result adds zero, so [{"result":3},{}] sums to 3; a
                    // missing top-level result array gives null, not zero.
                    Long versionCount = 0L;
                    if (obj.has(RESULT)) {
                        versionCount = obj.getLong(RESULT);
                    }
                    count = count + versionCount;
                }

                return count;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
