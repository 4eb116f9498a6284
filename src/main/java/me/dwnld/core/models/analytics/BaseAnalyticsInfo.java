/*
 * Holds the analytics configuration: an API version, a base URL, shared parameters, and two
 * name-keyed tables of query and expression definitions. Lookups by name go straight to those
 * tables, and toString renders everything as text. The maps are kept by reference, so changes made
 * through the original map objects show through the getters.
 */
package me.dwnld.core.models.analytics;

import java.util.Map;

public class BaseAnalyticsInfo {

    private String mApiVersion;
    private String mBaseUrl;
    private Map<String,String> mBaseParameters;
    private Map<String,KeenIOQuery> mQueriesKeenIO;
    private Map<String,KeenIOExpression> mExpressionsKeenIO;

    /**
     * No argument is checked or copied. A null map is accepted here, but it makes the name lookups
     * or toString throw NullPointerException later.
     */
    public BaseAnalyticsInfo(String APIVersion,String baseUrl, Map<String,String> baseParameters,
                                  Map<String,KeenIOQuery> queriesKeenIO,Map<String,KeenIOExpression> expressionsKeenIO ) {
        this.mApiVersion = APIVersion;
        this.mBaseUrl = baseUrl;
        this.mBaseParameters = baseParameters;
        this.mQueriesKeenIO = queriesKeenIO;
        this.mExpressionsKeenIO = expressionsKeenIO;
    }

    public Map<String,KeenIOQuery> getQueriesKeenIO() {
        return mQueriesKeenIO;
    }

    /**
     * Returns null when no query is stored under the name. Keys are matched exactly, case
     * included.
     */
    public KeenIOQuery getQueryKeenIOByName(String name) {
        return mQueriesKeenIO.get(name);
    }

    public KeenIOExpression getExpressionKeenIOByName(String name){
        return mExpressionsKeenIO.get(name);
    }


    public Map<String,KeenIOExpression> getExpressionsKeenIO() {
        return mExpressionsKeenIO;
    }

    public String getApiVersion() {
        return mApiVersion;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public Map<String, String> getBaseParameters() {
        return mBaseParameters;
    }

    @Override
    public String  toString(){

        StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n\n\n\n==========BASE ANALYTICS INFO=========: \n");
            stringBuilder.append("APIVersion: " + mApiVersion + " \n");
            stringBuilder.append("BaseUrl: " + mBaseUrl + "\n");
            stringBuilder.append("Base Parameters: \n");
            // Iteration order is whatever the supplied map gives, so the output order depends on
            // the map type.
            for (Map.Entry<String, String> stringStringEntry : mBaseParameters.entrySet()) {
                stringBuilder.append("     "+ stringStringEntry.getKey() + " : " + stringStringEntry.getValue() + "\n");
            }
            stringBuilder.append("QUERIES: \n");
            for (Map.Entry<String, KeenIOQuery> stringKeenIOQueryEntry : mQueriesKeenIO.entrySet()) {
                // Keys are upper-cased, so views prints as VIEWS -> EventCollection: and so on. No
                // separator is added because the value's toString always ends with a newline.
                stringBuilder.append(stringKeenIOQueryEntry.getKey().toString().toUpperCase() + " -> "+stringKeenIOQueryEntry.getValue().toString());
            }
            stringBuilder.append("EXPRESSIONS: \n");
            for (Map.Entry<String, KeenIOExpression> entry : mExpressionsKeenIO.entrySet()) {
                stringBuilder.append(entry.getKey().toString().toUpperCase() + " -> "+ entry.getValue().toString());
            }
            return  stringBuilder.toString();
    }
}
