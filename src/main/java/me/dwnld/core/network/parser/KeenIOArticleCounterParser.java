/*
 * Builds KeenIOArticleCounter objects, each pairing an article id with a count, from JSON
 * responses, and later fills in their titles and channels from a second response keyed by article
 * id. parseList reads the result array row by row through parseModel. parseAndUpdateList changes
 * the counters in a list it is given, then sorts that list and trims it. JSON errors are printed
 * rather than thrown, so callers get null, a partial list or an unchanged list.
 */
package me.dwnld.core.network.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.dwnld.core.models.analytics.KeenIOArticleCounter;
import me.dwnld.core.network.utils.KeenIOArticleArticleCounterComparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeenIOArticleCounterParser {

    private static final String RESULT = "result";
    private static final String ARTICLE_ID = "articleId";
    private static final String TITLE = "title";
    private static final String CHANNEL = "channel";
    /**
     * Size cap applied by parseAndUpdateList after sorting; a sorted list of 30 comes back as its
     * first 25.
     */
    private static final int MAX_SIZE_ARTICLES_LIST = 25;

    public KeenIOArticleCounterParser() {
    }

    public KeenIOArticleCounter parse(String response) {
        JSONObject jsonObject;
        KeenIOArticleCounter articleCounter = null;

        try {
            jsonObject = new JSONObject(response);
            articleCounter = parseModel(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return articleCounter;
    }

    /**
     * Rows missing either a count or an articleId come back from parseModel as null and are
     * skipped, so the list holds no nulls.
     */
    public List<KeenIOArticleCounter> parseList(String response) {
        List<KeenIOArticleCounter> result = new ArrayList<>();

        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has(RESULT)) {
                // The result value is cast straight to JSONArray and each element to JSONObject; a
                // JSONException partway through keeps the rows already added.
                JSONArray array = (JSONArray) obj.get(RESULT);
                JSONObject json;
                for (int i = 0; i < array.length(); i++) {
                    json = (JSONObject) array.get(i);
                    if (json != null) {
                        KeenIOArticleCounter counter = parseModel(json);
                        if (counter != null) {
                            result.add(counter);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses each counter's id, as a string, as a top-level key of the response and overwrites its
     * title and channel, with empty strings for missing fields; counters whose id is absent keep
     * their current values.
     */
    public List<KeenIOArticleCounter> parseAndUpdateList(String response, List<KeenIOArticleCounter> list) {
        try {
            JSONObject json = new JSONObject(response);
            for (KeenIOArticleCounter articleCounter : list) {
                String articleId = articleCounter.getArticleId().toString();
                if (json.has(articleId)) {
                    JSONObject article = (JSONObject) json.get(articleId);
                    String title = "";
                    if (article.has(TITLE)) {
                        title = article.getString(TITLE);
                    }
                    String channel = "";
                    if (article.has(CHANNEL)) {
                        channel = article.getString(CHANNEL);
                    }
                    articleCounter.setTitle(title);
                    articleCounter.setChannel(channel);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        } finally {
            // Sorting and trimming sit in finally so they run even after a JSON error; the trimmed
            // result is a subList view backed by the caller's list.
            Collections.sort(list, new KeenIOArticleArticleCounterComparator());
            if (list.size() > MAX_SIZE_ARTICLES_LIST) {
                list = list.subList(0, MAX_SIZE_ARTICLES_LIST);
            }

        }

        return list;
    }

    /**
     * Returns a counter only when both result and articleId are present; a row with just one of
     * them, or a value getLong cannot read, yields null.
     */
    private KeenIOArticleCounter parseModel(JSONObject json) {
        Long result = null;
        Long articleId = null;

        try {
            if (json.has(RESULT)) {
                result = json.getLong(RESULT);
            }
            if (json.has(ARTICLE_ID)) {
                articleId = json.getLong(ARTICLE_ID);
            }

            if (result != null && articleId != null) {
                return new KeenIOArticleCounter(articleId, result);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


}
