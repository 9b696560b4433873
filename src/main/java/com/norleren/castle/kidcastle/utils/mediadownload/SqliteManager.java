/*
 * Persists download records for media items in a "download" table, keyed by the item URL stored in
 * download_name, through one shared SqliteHelper created on the first getInstance call.
 * updateDownloadData inserts or updates a record with its state and size. updateData changes only
 * the thumbs and collection flags of an existing record. getAllDownloadInfo and getDownloadByUrl
 * rebuild MediaItem objects from rows. Every public method is synchronized on the single instance,
 * so calls from different threads run one at a time.
 */
package com.norleren.castle.kidcastle.utils.mediadownload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.utils.CommonUtils;

import java.util.ArrayList;

public class SqliteManager {

    /**
     * Single instance, set together with helper inside getInstance, so any method that uses helper
     * needs getInstance to have run at least once before it.
     */
    private static SqliteManager manager = null;
    private static SqliteHelper helper = null;

    private SqliteManager() {

    }

    /**
     * Builds the helper and the manager lazily on the first call. The helper gets the application
     * context rather than the caller's, so an Activity passed in is not kept by the static field.
     * Later calls ignore their context argument.
     */
    public static synchronized SqliteManager getInstance(Context context) {
        if (manager == null) {
            helper = new SqliteHelper(context.getApplicationContext());
            manager = new SqliteManager();
        }
        return manager;
    }

    /**
     * Looks for rows whose download_name equals the item's URL. If any exist, only download_state
     * is rewritten, and the total size and item fields keep the values first stored. Otherwise a
     * full row is inserted from the item. Example: a first call with state 1 inserts the row; a
     * later call with state 2 and a new size changes only the state to 2.
     */
    public synchronized void updateDownloadData(MediaItem item, int stats, String totalsize) {
        int count = -1;
        SQLiteDatabase db = helper.getWritableDatabase();
        //查询语句：返回一个游标
        Cursor cs = db.query("download", null, "download_name"
                + "=?", new String[]{item.getItem_url()}, null, null, null);
        cs.moveToFirst();
        count = cs.getCount();
        cs.close();
        if (count > 0) {
            ContentValues cv = new ContentValues();
            cv.put("download_state", stats);
            db.update("download", cv,
                    "download_name" + "=?",
                    new String[]{item.getItem_url()});
        } else {
            ContentValues cv = new ContentValues();
            cv.put("download_name", item.getItem_url());
            cv.put("download_totalsize", totalsize);
            cv.put("download_state", stats);
            cv.put("class_id", item.getClass_id());
            cv.put("item_id", item.getItem_id());
            cv.put("item_url", item.getItem_url());
            cv.put("item_title", item.getItem_title());
            cv.put("item_remark", item.getItem_remark());
            cv.put("item_coverimg", item.getItem_coverimg());
            cv.put("class_coverimg", item.getClass_coverimg());
            cv.put("item_thumbs", item.getItem_thumbs());
            cv.put("item_duration", item.getItem_duration());
            cv.put("is_collection", item.getIs_collection());
            cv.put("is_thumbs", item.getIs_thumbs());
            cv.put("class_mode", item.getClass_mode());
            cv.put("item_Lpicture", item.getItem_Lpicture());
            // Labels are flattened into one comma-joined string. getAllDownloadInfo splits it back
            // on commas, so a label that itself contains a comma comes back as two labels.
            cv.put("item_labs", CommonUtils.arrayToStrWithComma(item.getItem_label()));
            db.insert("download", null, cv);
        }
        db.close();
    }

    /**
     * Changes only is_thumbs and is_collection of an existing record matched by URL. If no record
     * exists, nothing is inserted and the call has no effect.
     */
    public synchronized void updateData(MediaItem item, String isthumb, String iscollection) {
        int count = -1;
        SQLiteDatabase db = helper.getWritableDatabase();
        //查询语句：返回一个游标
        Cursor cs = db.query("download", null, "download_name"
                + "=?", new String[]{item.getItem_url()}, null, null, null);
        cs.moveToFirst();
        count = cs.getCount();
        cs.close();
        if (count > 0) {
            ContentValues cv = new ContentValues();
            cv.put("is_thumbs", isthumb);
            cv.put("is_collection", iscollection);
            db.update("download", cv,
                    "download_name" + "=?",
                    new String[]{item.getItem_url()});
        }
    }

    /**
     * Reads every row of the table and rebuilds a full MediaItem for each, including the download
     * name, state and size. Returns an empty list when the table has no rows.
     */
    public synchronized ArrayList<MediaItem> getAllDownloadInfo() {
        MediaItem model;
        ArrayList<MediaItem> models = new ArrayList<MediaItem>();
        SQLiteDatabase db = helper.getWritableDatabase();
        //查询语句：返回一个游标
        Cursor cs = db.query("download", null, null, null, null,
                null, null);
        cs.moveToFirst();
        int count = cs.getCount();
        for (int i = 0; i < count; i++) {
            cs.moveToPosition(i);
            model = new MediaItem();
            model.setDOWNLOAD_NAME(cs.getString(cs.getColumnIndex("download_name")));
            model.setDOWNLOAD_STATE(cs.getInt(cs.getColumnIndex("download_state")));
            model.setDOWNLOAD_TOTALSIZE(cs.getString(cs.getColumnIndex("download_totalsize")));
            model.setClass_id(cs.getString(cs.getColumnIndex("class_id")));
            model.setItem_id(cs.getString(cs.getColumnIndex("item_id")));
            model.setItem_url(cs.getString(cs.getColumnIndex("item_url")));
            model.setItem_title(cs.getString(cs.getColumnIndex("item_title")));
            model.setItem_remark(cs.getString(cs.getColumnIndex("item_remark")));
            model.setItem_coverimg(cs.getString(cs.getColumnIndex("item_coverimg")));
            model.setClass_coverimg(cs.getString(cs.getColumnIndex("class_coverimg")));
            model.setItem_thumbs(cs.getString(cs.getColumnIndex("item_thumbs")));
            model.setItem_duration(cs.getString(cs.getColumnIndex("item_duration")));
            model.setIs_collection(cs.getString(cs.getColumnIndex("is_collection")));
            model.setIs_thumbs(cs.getString(cs.getColumnIndex("is_thumbs")));
            model.setClass_mode(cs.getString(cs.getColumnIndex("class_mode")));
            model.setItem_Lpicture(cs.getString(cs.getColumnIndex("item_Lpicture")));
            // A null or empty stored string leaves the item's labels unset instead of setting an
            // empty array. A string without a comma becomes a one-element array.
            String lbs = cs.getString(cs.getColumnIndex("item_labs"));
            String[] labs;
            if (!TextUtils.isEmpty(lbs)) {
                if (lbs.contains(",")) {
                    labs = cs.getString(cs.getColumnIndex("item_labs")).split(
                            ",");
                } else {
                    labs = new String[]{lbs};
                }
                model.setItem_label(labs);
            }
            models.add(model);
        }
        cs.close();
        db.close();
        return models;
    }

    /**
     * Deletes the records whose download_name equals url and returns how many rows were removed, 0
     * when none matched.
     */
    public synchronized int deleteByUrl(String url) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // 返回删除的行数
        int delete = db.delete("download", "download_name"
                + "=?", new String[]{url});
        db.close();
        return delete;
    }

    public synchronized int deleteAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // 返回删除的行数
        int delete = db.delete("download", null, null);
        db.close();
        return delete;
    }

    /**
     * Unlike getAllDownloadInfo, this fills in only the name, state and total size; the other item
     * fields keep the MediaItem defaults. Returns the first matching row, or null when the URL has
     * no record.
     */
    public synchronized MediaItem getDownloadByUrl(String url) {
        MediaItem model;
        ArrayList<MediaItem> models = new ArrayList<MediaItem>();
        SQLiteDatabase db = helper.getWritableDatabase();
        //查询语句：返回一个游标
        Cursor cs = db.query("download", null, "download_name"
                + "=?", new String[]{url}, null, null, null);
        cs.moveToFirst();
        int count = cs.getCount();
        for (int i = 0; i < count; i++) {
            cs.moveToPosition(i);
            model = new MediaItem();
            model.setDOWNLOAD_NAME(cs.getString(cs.getColumnIndex("download_name")));
            model.setDOWNLOAD_STATE(cs.getInt(cs.getColumnIndex("download_state")));
            model.setDOWNLOAD_TOTALSIZE(cs.getString(cs.getColumnIndex("download_totalsize")));
            models.add(model);
        }
        cs.close();
        db.close();
        return models.size() > 0 ? models.get(0) : null;
    }
}
