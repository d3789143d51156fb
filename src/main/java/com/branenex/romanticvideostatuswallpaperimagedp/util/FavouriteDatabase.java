/*
 * Stores favourites in one SQLite table keyed by an autoincrement row id, with path, statusid and
 * state text columns. Callers add, remove and count rows by statusid, and read the whole table as
 * a Cursor.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Liked images and statuses: one row per status id, with the path (image url or status text) it
 * was liked with.
 */
public class FavouriteDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "favourite";

    public FavouriteDatabase(Context context) {
        super(context, "favourite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, statusid TEXT, state TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean addFavourite(String path, String statusId, String state) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("statusid", statusId);
        values.put("state", state);
        // insert returns -1 on failure, so true means the row was written. Nothing here stops two
        // rows from having the same statusid.
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    public boolean removeFavourite(String statusId) {
        // Deletes every row with this statusid and returns false when none matched.
        return getWritableDatabase().delete(TABLE, "statusid = ?", new String[]{statusId}) > 0;
    }

    public int getFavouriteCount(String statusId) {
        // Returns the number of rows for this statusid, so a count above 0 means the status is
        // liked.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "statusid = ?", new String[]{statusId});
    }

    public Cursor getAllFavourites() {
        // Returns every column of every row with no ordering. The caller gets the Cursor and has
        // to close it.
        return getReadableDatabase().query(TABLE, null, null, null, null, null, null);
    }
}
