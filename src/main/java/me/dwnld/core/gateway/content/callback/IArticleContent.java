/*
 * Callback for loading a constructed article: the article plus an image flag, or an error message.
 */
package me.dwnld.core.gateway.content.callback;

import me.dwnld.core.models.article_elements.ConstructedArticle;

public interface IArticleContent {

    interface GetConstructedArticleCallback {
        void onReceive(ConstructedArticle constructedArticle, boolean image);
        void onError(String description);
    }

}
