/*
 * Describes one query as an event collection, an analysis type, a filter string and named
 * parameters, and prints them as labelled lines.
 */
package me.dwnld.core.models.analytics;

import java.util.Map;
import java.util.TreeMap;

public class KeenIOQuery {

    private String mEventCollection;

    private String mAnalysisType;

    private String mFilters;

    private Map<String, String> mParameters;

    public KeenIOQuery(String eventCollection,String analysisType,String filters,Map<String,String> initParameters) {
        this.mEventCollection = eventCollection;
        this.mAnalysisType = analysisType;
        // Null becomes an empty string, so toString prints Filters: followed by nothing instead of
        // null.
        this.mFilters = filters == null ? "" : filters; // to avoid null pointer
        // A null map is replaced by an empty TreeMap, which lists keys in sorted order. A caller's
        // map is kept as is, with its own ordering.
        this.mParameters = initParameters == null ? new TreeMap<String, String>() : initParameters; // to avoid null pointer
    }

    public String getEventCollection() {
        return mEventCollection;
    }

    public String getAnalysisType() {
        return mAnalysisType;
    }

    public String getFilters() {
        return mFilters;
    }

    public Map<String, String> getParameters() {
        return mParameters;
    }

    public String  toString(){

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("EventCollection: "+ mEventCollection+"\n");
        stringBuilder.append("AnalysisType: "+ mAnalysisType+ "\n");
        stringBuilder.append("Filters: "+ mFilters+ "\n");
        stringBuilder.append("Parameters: \n");

        for (Map.Entry<String, String> stringStringEntry : mParameters.entrySet()) {
            stringBuilder.append("     " + stringStringEntry.getKey() + ":" + stringStringEntry.getValue()+"\n");
        }
        return  stringBuilder.toString();
    }
}
