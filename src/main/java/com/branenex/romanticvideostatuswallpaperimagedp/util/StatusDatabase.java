/*
 * Keeps the statuses bundled with the app in a local SQLite table and serves them by category.
 * SQLiteOpenHelper runs onCreate only when status.db does not exist yet, the first time a database
 * is requested. onCreate both creates and fills the table, and getStatusesByCategory is the read
 * side.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branenex.loveimage.Li_LoveCategoryActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusPost;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statuses that ship with the app: the table is filled from the statuses.json asset (an array of
 * {catid, statusid, description}) when the database is first opened.
 */
public class StatusDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "status";
    /**
     * Kept so onCreate can read the asset, since onCreate runs later than the constructor.
     */
    private Context context;

    public StatusDatabase(Context context) {
        super(context, "status.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (statusid INTEGER, catid TEXT, description TEXT)");
        try {
            // The asset is parsed as one JSON array, and each element becomes one row.
            JSONArray rows = new JSONArray(Li_LoveCategoryActivity.readAssetText("statuses.json", context));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("statusid", row.getInt("statusid"));
                values.put("catid", row.getString("catid"));
                values.put("description", row.getString("description"));
                db.insert(TABLE, null, values);
            }
        } catch (IOException | JSONException e) {
            // A read or parse error is only printed. Rows inserted before it stay, and onCreate
            // does not run again for version 1.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<StatusPost> getStatusesByCategory(String catId) {
        ArrayList<StatusPost> statuses = new ArrayList<>();
        // Only statusid and description are read, ordered by statusid ascending. catid is compared
        // as text, so "1" and "01" do not match.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"statusid", "description"},
                "catid = ?", new String[]{catId}, null, null, "statusid");
        while (c.moveToNext()) {
            StatusPost status = new StatusPost();
            status.setStatusId(c.getInt(0));
            status.setDescription(c.getString(1));
            statuses.add(status);
        }
        // The cursor never leaves this method, so it is closed here. An unknown category returns
        // an empty list.
        c.close();
        return statuses;
    }
}
