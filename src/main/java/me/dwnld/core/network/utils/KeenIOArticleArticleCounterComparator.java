/*
 * Sorts article counters by count, largest first, by comparing second's count against first's.
 */
package me.dwnld.core.network.utils;

import java.util.Comparator;

import me.dwnld.core.models.analytics.KeenIOArticleCounter;

public class KeenIOArticleArticleCounterComparator implements Comparator<KeenIOArticleCounter> {
    @Override
    public int compare(KeenIOArticleCounter first, KeenIOArticleCounter second) {
        // sort in descending order
        return second.getCounts().compareTo(first.getCounts());
    }
}
