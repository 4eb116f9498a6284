/*
 * Opens the app's SQLite database file and creates its Article and Bookmark tables. Article keys
 * rows by an autoincrement _id and keeps article_id as a plain column. Bookmark has no key at all,
 * so row uniqueness rests on the DAOs checking before they insert.
 */
package me.dwnld.core.gateway.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "dwnld.db";
    /**
     * Raising this number triggers onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 3;

    // Database creation sql statement, ALWAYS: separate command for each table
    private static final String ARTICLE_CREATE =
            "create table Article  ( _id integer primary key autoincrement, "
                    + "article_id text not null, "
                    + "title text not null, "
                    + "image_url text not null, "
                    + "summary text not null, "
                    + "data text not null, "
                    + "date_saved text not null); ";

    private static final String BOOKMARK_CREATE =
            "create table Bookmark  (article_id text not null, "
                    + "user_id text not null, "
                    + "is_bookmark integer);";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(ARTICLE_CREATE);
        database.execSQL(BOOKMARK_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade from any older version drops both tables and recreates them, so stored
        // articles and bookmarks are lost.
        db.execSQL("DROP TABLE IF EXISTS Article");
        db.execSQL("DROP TABLE IF EXISTS Bookmark");
        onCreate(db);
    }


}
