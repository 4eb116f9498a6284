/*
 * Reads and writes rows of the Article table through a SQLiteDatabase supplied by the caller.
 * Lookups use the article_id column rather than the _id key, and they return false or null for a
 * null id or a missing row. Inserts act as upserts. parseCursor turns a row, including one from a
 * join, back into an Article without its data or save time.
 */
package me.dwnld.core.gateway.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import me.dwnld.core.models.Article;

public class ArticleDAO {

    private static final String ARTICLES_TABLE = "Article";
    private static final String ART_ID = "article_id";
    private static final String TITLE = "title";
    private static final String IMAGE_URL = "image_url";
    private static final String DATA = "data";
    private static final String DATE_SAVED = "date_saved";
    private static final String SUMMARY = "summary";

    SQLiteDatabase database;

    public ArticleDAO(SQLiteDatabase database) {
        this.database = database;
    }

    public boolean isExist(String articleId) {
        if (articleId == null) return false;
        Cursor cursor = database.rawQuery("select _id from " + ARTICLES_TABLE +
                " where " + ART_ID + "=?", new String[]{articleId});
        // True when at least one row matches; the cursor is closed before returning in either
        // case.
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    public String getArticleData(String articleId) {
        if (articleId == null) return null;
        Cursor cursor = database.rawQuery("select " + DATA + " from " + ARTICLES_TABLE +
                " where " + ART_ID + "=?", new String[]{articleId});
        String result = null;
        if (cursor.moveToFirst()) {
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }

    public Integer getArticleDateSaved(String articleId) {
        if (articleId == null) return null;
        Cursor cursor = database.rawQuery("select " + DATE_SAVED + " from " + ARTICLES_TABLE +
                " where " + ART_ID + "=?", new String[]{articleId});
        String result = null;
        if (cursor.moveToFirst()) {
            result = cursor.getString(0);
        }
        cursor.close();
        // The column is text, so the stored seconds value is parsed back into an Integer; the
        // result is null when no row exists.
        return result != null ? Integer.parseInt(result) : null;
    }

    public void insertArticle(String data, Article article) {
        ContentValues cv = toContentValue(article, data);
        // Checks for an existing row first, so a repeated save updates that row instead of adding
        // a second one with the same article_id.
        if (!isExist(article.getEntityId())) {
            database.insert(ARTICLES_TABLE, null, cv);
        } else {
            database.update(ARTICLES_TABLE, cv, ART_ID + "=?", new String[]{article.getEntityId()});
        }
    }

    public static ContentValues toContentValue(Article ap, String json) {
        ContentValues cv = new ContentValues();
        cv.put(ART_ID, ap.getEntityId());
        cv.put(TITLE, ap.getTitle());
        cv.put(IMAGE_URL, ap.getImageUrl());
        cv.put(SUMMARY, ap.getSummary());
        cv.put(DATA, json);
        // Seconds since the epoch, refreshed on every insert or update.
        cv.put(DATE_SAVED, System.currentTimeMillis() / 1000);
        return cv;
    }

    public static Article parseCursor(Cursor cursor) {
        Article article = new Article();
        // Columns are found by name, so a cursor from a join with Bookmark also works: article_id
        // occurs twice there, but the join condition makes both values equal.
        article.setEntityId(cursor.getString(cursor.getColumnIndex(ART_ID)));
        article.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
        article.setImageUrl(cursor.getString(cursor.getColumnIndex(IMAGE_URL)));
        article.setSummary(cursor.getString(cursor.getColumnIndex(SUMMARY)));
        return article;
    }

}
