/*
 * Local SQLite access for cached articles and bookmarks. The constructor opens one writable
 * database from DbHelper and hands that same handle to both DAOs. Bookmark access is initialized
 * lazily with the current user API id, which comes from the content layer.
 */
package me.dwnld.core.gateway.layers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.VolleyError;

import java.util.List;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.gateway.database.ArticleDAO;
import me.dwnld.core.gateway.database.BookmarkDAO;
import me.dwnld.core.gateway.database.DbHelper;
import me.dwnld.core.models.Article;

public class DatabaseLayer {

    private ArticleDAO articleDAO;
    private BookmarkDAO bookmarkDAO;

    public DatabaseLayer(Context context) {
        SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
        articleDAO = new ArticleDAO(db);
        bookmarkDAO = new BookmarkDAO(db);
    }

    private ArticleDAO article() {
        return articleDAO;
    }

    /**
     * While isInit is false, each call initializes the bookmark DAO with
     * Gateway.content().userApiIdGet() and uses whatever initWith returns. If no preview info is
     * stored yet, that id is null.
     */
    private BookmarkDAO bookmark() {
        return bookmarkDAO.isInit() ? bookmarkDAO : bookmarkDAO.initWith(Gateway.content().userApiIdGet());
    }

    public String constructedArticleRawGet(String entityId) {
        return article().getArticleData(entityId);
    }

    /**
     * Inserts only when no row exists for the entity id, so an article that is already stored is
     * left unchanged rather than overwritten.
     */
    public void articlePutIfNotExist(String rawData, Article article) {
        if (!article().isExist(article.getEntityId())) {
            article().insertArticle(rawData, article);
        }
    }

    public boolean isBookmark(Article article) {
        return isBookmark(article.getEntityId());
    }

    public boolean isBookmark(String entityId) {
        return bookmark().isBookmark(entityId);
    }

    public void bookmarkSet(String entityId, boolean isBookmarked, String title, Article article) {
        bookmark().setBookmark(entityId, isBookmarked, title, article);
    }

    public List<Article> bookmarkGet() {
        return bookmark().getBookmark();
    }

    public interface DbCallback<T> {

        void onSuccess(T response);

        void onError(VolleyError error);

    }
}
