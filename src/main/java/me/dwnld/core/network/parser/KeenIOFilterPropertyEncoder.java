/*
 * Serializes a filter JSON array back into compact JSON text.
 */
package me.dwnld.core.network.parser;

import org.json.JSONArray;

public class KeenIOFilterPropertyEncoder {

    public KeenIOFilterPropertyEncoder(){

    }

    public String encode(JSONArray json){
        return json.toString();
    }
}
