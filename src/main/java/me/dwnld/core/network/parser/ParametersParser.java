/*
 * Turns JSON query parameters into Java collections, reading every value through getString so that
 * numbers and booleans arrive in their string form.
 */
package me.dwnld.core.network.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads query parameters: an object as a sorted key to string map, an array as a string list.
 */
public class ParametersParser {

    public Map<String, String> parseAsMap(JSONObject json) throws JSONException {
        // TreeMap orders the keys, so {"b":1,"a":2} comes out as a=2 then b=1, whatever order the
        // object held.
        Map<String, String> result = new TreeMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            result.put(key, json.getString(key));
        }
        return result;
    }

    public List<String> parseList(JSONArray json) throws JSONException {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            result.add(json.getString(i));
        }
        return result;
    }
}
