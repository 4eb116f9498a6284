/*
 * Stores per-user bookmark flags in the Bookmark table and lists a user's bookmarked articles by
 * joining it with Article. initWith must set the user id first, because every query and every
 * written row uses that id. Setting a bookmark also hands the article to the database layer, so
 * the join can find its Article row.
 */
package me.dwnld.core.gateway.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;

public class BookmarkDAO {

    private static final String BOOKMARK_TABLE = "Bookmark";

    private static final String ART_ID = "article_id";
    private static final String USER_ID = "user_id";
    private static final String BOOKMARK = "is_bookmark";

    SQLiteDatabase database;
    String userId;

    public BookmarkDAO(SQLiteDatabase database) {
        this.database = database;
    }

    public boolean isInit() {
        return userId != null;
    }

    public BookmarkDAO initWith(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * A missing row counts as not bookmarked.
     */
    public boolean isBookmark(String articleId) {
        Cursor cursor = database.rawQuery("select " + BOOKMARK + " from " + BOOKMARK_TABLE + " where " + ART_ID + "=? and " + USER_ID + "=?",
                new String[]{articleId, userId});
        boolean result = false;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0) > 0;
        }
        cursor.close();
        return result;
    }

    private boolean isExist(String articleId) {
        Cursor cursor = database.rawQuery("select " + ART_ID + " from " + BOOKMARK_TABLE +
                " where " + ART_ID + "=? and " + USER_ID + "=?", new String[]{articleId, userId});
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    /**
     * Updates the row for this article and user when one exists and inserts otherwise, so each
     * pair keeps one row. Unbookmarking stores a false flag instead of deleting the row.
     */
    public void setBookmark(String articleId, boolean isBookmark, String jsonData, Article article) {
        ContentValues cv = toContentValue(articleId, isBookmark);
        Gateway.database().articlePutIfNotExist(jsonData, article);
        if (isExist(articleId)) {
            database.update(BOOKMARK_TABLE, cv, ART_ID + "=? and " + USER_ID + "=?", new String[]{articleId, userId});
        } else {
            database.insert(BOOKMARK_TABLE, null, cv);
        }
    }

    public ArrayList<Article> getBookmark() {
        ArrayList<Article> result = new ArrayList<Article>();
        Cursor cursor = database.rawQuery("select * from " + "Article" +
                        " join " + BOOKMARK_TABLE + " on " + "Article" + "." + ART_ID + " = " + BOOKMARK_TABLE + "." + ART_ID +
                        " where " + BOOKMARK + "=? and " + USER_ID + "=?",
                new String[]{"1", userId});
        if (cursor.moveToFirst()) {
            do {
                // Only Article columns are read, so the bookmark columns of each joined row are
                // ignored.
                result.add(ArticleDAO.parseCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public ContentValues toContentValue(String articleId, boolean isBookmark) {
        ContentValues cv = new ContentValues();
        cv.put(ART_ID, articleId);
        cv.put(USER_ID, userId);
        cv.put(BOOKMARK, isBookmark);
        return cv;
    }

}
