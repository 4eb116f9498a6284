/*
 * Holds the last search query and its filtered results for the whole process, so the search screen
 * can show them again when reopened. Both fields are unsynchronized and null until set, and the
 * clear action sets both back to null.
 */
package me.dwnld.articles;

import java.util.List;

import me.dwnld.core.network.objects.search.Hit;

class ActiveSearch {

    private static final ActiveSearch INSTANCE = new ActiveSearch();

    private List<Hit> currentSearchResults;

    private String currentSearchQuery;

    static ActiveSearch getInstance() {
        return INSTANCE;
    }

    List<Hit> getCurrentSearchResults() {
        return currentSearchResults;
    }

    void setCurrentSearchResults(List<Hit> currentSearchResults) {
        this.currentSearchResults = currentSearchResults;
    }

    String getCurrentSearchQuery() {
        return currentSearchQuery;
    }

    void setCurrentSearchQuery(String currentSearchQuery) {
        this.currentSearchQuery = currentSearchQuery;
    }

}
