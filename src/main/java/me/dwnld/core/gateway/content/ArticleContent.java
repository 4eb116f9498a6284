/*
 * Delivers a ConstructedArticle for an article to a callback, first from the locally stored raw
 * copy when one exists and then from the API. The same callback can therefore get onReceive twice,
 * once with cached and once with fresh data, or a cached result followed by onError.
 */
package me.dwnld.core.gateway.content;

import android.content.Context;
import android.widget.Toast;

import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.gateway.content.callback.IArticleContent;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.article_elements.ConstructedArticle;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.Parser;

public class ArticleContent  {

    public void constructedArticleGet(boolean isFromPush, final Context context, Article infoArticle, final IArticleContent.GetConstructedArticleCallback contentCallback) {
        Gateway.content().previewInfoGet();
        // Style 1 and tweets are shown without an image
        final boolean isImagePresent =  StyleInfo.getArticleStyle() != 1 &&
                !Article.TYPE_TWEET.equals(infoArticle.getType());


        String partnerId = PropertyManager.getInstance().getPartnerId();
        // The local copy is looked up by the article's entity id; a null result skips straight to
        // the network request.
        String rawString = Gateway.database().constructedArticleRawGet(infoArticle.getEntityId());
        if (rawString != null && contentCallback != null) {
            ConstructedArticle constrArticle = Parser.parseConstructedArticle(rawString);
            contentCallback.onReceive(constrArticle, isImagePresent);
        }

        Gateway.api().constructedArticleGet(partnerId, infoArticle, new ApiCallback<ConstructedArticle>() {
            @Override
            public void onSuccess(ConstructedArticle result) {

                if (contentCallback != null) {
                    contentCallback.onReceive(result, isImagePresent);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure the error message is shown as a short toast on the passed context
                // before onError receives the same message.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                if (contentCallback != null) {
                    contentCallback.onError(t.getMessage());
                }
            }
        });
    }

}
