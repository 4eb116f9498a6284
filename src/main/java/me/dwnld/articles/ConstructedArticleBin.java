/*
 * Keeps constructed articles in an in-memory map for the whole process, keyed by id. put replaces
 * any article already stored under that id, and get returns null for an unknown id. The HashMap is
 * unsynchronized and the class has no removal method.
 */
package me.dwnld.articles;

import java.util.HashMap;
import java.util.Map;

import me.dwnld.core.models.article_elements.ConstructedArticle;

/**
 * Holds constructed articles keyed by id.
 */

public class ConstructedArticleBin {

    private static final ConstructedArticleBin sInstance = new ConstructedArticleBin();

    private final Map<String, ConstructedArticle> mArticleMap = new HashMap<>();

    public static ConstructedArticleBin getInstance() {
        return sInstance;
    }

    public void put(String id, ConstructedArticle constructedArticle) {
        mArticleMap.put(id, constructedArticle);
    }

    public ConstructedArticle get(String entityId) {
        return mArticleMap.get(entityId);
    }

}
