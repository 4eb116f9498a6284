/*
 * Gson deserializer that builds a DfpUnit from a JSON object by copying its "android" and "iOS"
 * values as strings.
 */
package me.dwnld.core.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import me.dwnld.core.models.DfpUnit;

public class DfpUnitConverter  implements JsonDeserializer<DfpUnit> {
    @Override
    public DfpUnit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        DfpUnit dfpUnit = new DfpUnit();
        // Any non-object JSON, such as an array or a bare string, yields a fresh DfpUnit with
        // nothing copied.
        if (json.isJsonObject()) {

            JsonElement androidElement = json.getAsJsonObject().get("android");
            // A missing key leaves the field as constructed, an explicit JSON null sets it to
            // null, and a number like 42 is stored as "42".
            if (androidElement != null)
                dfpUnit.android = androidElement.isJsonNull() ? null : androidElement.getAsString();


            JsonElement iOSElement = json.getAsJsonObject().get("iOS");
            if(iOSElement!=null)
                dfpUnit.iOS =  iOSElement.isJsonNull() ? null : iOSElement.getAsString();

        }
        return dfpUnit;
    }
}
