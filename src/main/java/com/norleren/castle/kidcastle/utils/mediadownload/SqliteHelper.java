package com.norleren.castle.kidcastle.utils.mediadownload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the "download" table that SqliteManager reads and writes: one row per
 * downloaded item, keyed by download_name (the item URL), with its state (0 failed, 1 downloading,
 * 2 paused, 3 finished), its total size in bytes and the item's fields for the downloads screen.
 */
public class SqliteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;

    public SqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "download_name TEXT, "
                + "download_state INTEGER, "
                + "download_totalsize TEXT, "
                + "class_id TEXT, "
                + "item_id TEXT, "
                + "item_url TEXT, "
                + "item_title TEXT, "
                + "item_remark TEXT, "
                + "item_coverimg TEXT, "
                + "class_coverimg TEXT, "
                + "item_thumbs TEXT, "
                + "item_duration TEXT, "
                + "is_collection TEXT, "
                + "is_thumbs TEXT, "
                + "class_mode TEXT, "
                + "item_Lpicture TEXT, "
                + "item_labs TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
