/*
 * Gson target for the application id and client key found under the parse block.
 */
package me.dwnld.core.models;

import com.google.gson.annotations.SerializedName;

public class ParseInfo {
    @SerializedName("application_id")
    public String applicationId;

    @SerializedName("client_key")
    public String clientKey;
}
