/*
 * Opens an article from a deep link. Once the inherited style load finishes, it reads the
 * launching intent's data URI; for a path of the form articles/<id>, it builds a default-type
 * Article carrying only that id and starts the article activity with it.
 */
package me.dwnld.deep_links;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.util.List;

import me.dwnld.ActivityArticle;
import me.dwnld.ActivityMain;
import me.dwnld.core.models.Article;
import me.dwnld.utils.DLog;

public class DeepLinkActivity extends ActivityMain {

    private static final String ARTICLES = "articles";
    private static final String COMMENTS = "comments";

    @Override
    protected void onStyleLoaded() {
        super.onStyleLoaded();

        Intent intent = getIntent();

        if (intent != null) {

            Uri uri = intent.getData();

            if (uri != null) {
                DLog.d(TAG, "Deep link uri: " + uri.toString());
                handleDeepLink(uri);
            }
        }
    }

    protected void handleDeepLink(Uri uri) {
        // Deep links for articles
        List<String> elements = uri.getPathSegments();

        if (elements != null && !elements.isEmpty()) {

            // Example: the path /articles/123 gives segments [articles, 123], so id 123 is opened;
            // /articles alone has one segment and is ignored, as is any other first segment.
            if (ARTICLES.equals(elements.get(0)) && elements.size() > 1) {
                String articleId = elements.get(1);
                Intent intent = new Intent(this, ActivityArticle.class);
                Article article = new Article();
                article.setEntityId(articleId);
                article.setType(Article.TYPE_DEFAULT);
                // The cast picks the Parcelable overload of putExtra, since Article is also passed
                // as Serializable elsewhere.
                intent.putExtra("article", (Parcelable) article);
                startActivity(intent);
            }

        }
    }
}
