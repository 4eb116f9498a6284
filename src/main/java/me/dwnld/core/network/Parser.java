/*
 * Logs a raw JSON string and turns it into a ConstructedArticle using the shared Gson
 * configuration.
 */
package me.dwnld.core.network;

import me.dwnld.core.models.article_elements.ConstructedArticle;
import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

public class Parser {
    private static final String TAG = Utils.createLogTag(Parser.class);

    public static ConstructedArticle parseConstructedArticle(String jsonString) {
        DLog.i(TAG, jsonString);
        return Utils.getGson().fromJson(jsonString,  ConstructedArticle.class);
    }

}
