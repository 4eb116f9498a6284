/*
 * Gson model of the nested search reply. Callers reach the hit list through
 * getResponse().getHits().getHits(), and any level missing from the JSON comes back null.
 */
package me.dwnld.core.network.objects.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Article search reply: {"response": {"hits": {"hits": [Hit, ...]}}}.
 */
public class ArticleSearchResults {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @SerializedName("hits")
        @Expose
        private Hits hits;

        public Hits getHits() {
            return hits;
        }
    }

    public static class Hits {
        @SerializedName("hits")
        @Expose
        private List<Hit> hits;

        public List<Hit> getHits() {
            return hits;
        }
    }
}
