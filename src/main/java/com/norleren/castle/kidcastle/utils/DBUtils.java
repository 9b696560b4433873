/*
 * Stores media items in a local SQLite table, musicitemdb, inside the app's files directory and
 * reads them back as MediaItem objects. A shared instance comes from getInstance, and creats must
 * run first because it opens the db handle that every other method uses; calling them before that
 * would dereference a null db. Rows are added with insertData and read back by selectis.
 * modifyData changes one row by its primary key, and rows are removed either by class_id or all at
 * once.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norleren.castle.kidcastle.entity.MediaItem;

import java.util.ArrayList;

public class DBUtils {

    /**
     * Created lazily on the first getInstance call. The public constructor still allows separate
     * instances, each with its own db handle that needs its own creats call.
     */
    private static DBUtils dbUtils;

    private SQLiteDatabase db;

    public static DBUtils getInstance() {
        if (dbUtils == null) {
            dbUtils = new DBUtils();
            return dbUtils;
        }
        return dbUtils;
    }

    public DBUtils() {

    }


    /**
     * 创建数据库
     */
    public void creats(Context contenxt) {
        // Opens the file musicitem.db under the app's private files directory, creating it on
        // first run. The table statement uses if not exists, so calling creats on later launches
        // keeps the existing rows.
        db = SQLiteDatabase.openOrCreateDatabase(contenxt.getFilesDir().getPath() + "/musicitem.db", null);
        String sql = "create table if not exists musicitemdb(id integer primary key autoincrement,"
                + "class_id varchar,"
                + "item_url varchar,"
                + "item_id varchar,"
                + "item_title varchar,"
                + "item_remark varchar,"
                + "item_coverimg varchar,"
                + "class_coverimg varchar,"
                + "item_thumbs varchar,"
                + "item_duration varchar,"
                + "is_collection varchar,"
                + "is_thumbs varchar,"
                + "number intefer)";
        db.execSQL(sql);
    }

    /**
     * Reads every row with no filter or ordering and copies each stored column into a new
     * MediaItem, so the list size equals the table's row count.
     */
    public ArrayList<MediaItem> selectis() {
        ArrayList<MediaItem> list = new ArrayList<MediaItem>();
        Cursor cursor = db.query("musicitemdb", null, null, null, null, null, null);
        // An empty table leaves the cursor with no first row, so the loop is skipped and an empty
        // list is returned.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MediaItem item = new MediaItem();
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String class_id = cursor.getString(cursor.getColumnIndex("class_id"));
                    String item_url = cursor.getString(cursor.getColumnIndex("item_url"));
                    String item_id = cursor.getString(cursor.getColumnIndex("item_id"));
                    String item_title = cursor.getString(cursor.getColumnIndex("item_title"));
                    String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));
                    String item_coverimg = cursor.getString(cursor.getColumnIndex("item_coverimg"));
                    String class_coverimg = cursor.getString(cursor.getColumnIndex("class_coverimg"));
                    String item_thumbs = cursor.getString(cursor.getColumnIndex("item_thumbs"));
                    String item_duration = cursor.getString(cursor.getColumnIndex("item_duration"));
                    String is_collection = cursor.getString(cursor.getColumnIndex("is_collection"));
                    String is_thumbs = cursor.getString(cursor.getColumnIndex("is_thumbs"));
                    int number = cursor.getInt(cursor.getColumnIndex("number"));
                    item.setClass_id(class_id);
                    item.setItem_url(item_url);
                    item.setItem_id(item_id);
                    item.setItem_title(item_title);
                    item.setItem_remark(item_remark);
                    item.setItem_coverimg(item_coverimg);
                    item.setClass_coverimg(class_coverimg);
                    item.setItem_thumbs(item_thumbs);
                    item.setItem_duration(item_duration);
                    item.setIs_collection(is_collection);
                    item.setIs_thumbs(is_thumbs);
                    item.setNumber(number);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();

        }
        Log.i("tedu", "数据库返回数据+++" + list.toString());
        return list;
    }


    /**
     * 根据传递进来的class_id删除指定数据
     */
    public int delData(String id) {
        // Removes every row whose class_id equals the argument, so deleting one category clears
        // all of its stored items. Returns the number of rows removed, which is 0 when none match.
        int deletedRows = db.delete("musicitemdb", "class_id = ?", new String[]{id});

        Log.e("--Main--", "==============删除了======================" + deletedRows);
        return deletedRows;
    }

    /**
     * 删除全部数据
     */
    public int delAllData() {
        // Autoincrement ids start at 1, so the condition id > 0 matches every row; returns how
        // many rows were deleted.
        return db.delete("musicitemdb", "id > ?", new String[]{"0"});
    }

    /**
     * 根据一个ID去修改对应的数据
     */
    public int modifyData(int id, int number, String title) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("item_title", title);
        contentValues.put("number", number);

        // Changes only the title and number of the row with this primary key. Because id is
        // unique, the result is 1 when that row exists and 0 otherwise.
        int updatedRows = db.update("musicitemdb", contentValues, "id = ?", new String[]{String.valueOf(id)});

        Log.e("--Main--", "==============修改了======================" + updatedRows);
        return updatedRows;
    }

    /**
     * 将数据插入数据库
     */
    public long insertData(String class_id,
                           String item_url,
                           String item_id,
                           String item_title,
                           String item_remark,
                           String item_coverimg,
                           String class_coverimg,
                           String item_thumbs,
                           String item_duration,
                           String is_collection,
                           String is_thumbs,
                           int number) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("class_id", class_id);
        contentValues.put("item_url", item_url);
        contentValues.put("item_id", item_id);
        contentValues.put("item_title", item_title);
        contentValues.put("item_remark", item_remark);
        contentValues.put("item_coverimg", item_coverimg);
        contentValues.put("class_coverimg", class_coverimg);
        contentValues.put("item_thumbs", item_thumbs);
        contentValues.put("item_duration", item_duration);
        contentValues.put("is_collection", is_collection);
        contentValues.put("is_thumbs", is_thumbs);
        contentValues.put("number", number);
        // Returns the new row's autoincrement id, or -1 if SQLite rejects the insert.
        long rowId = db.insert("musicitemdb", null, contentValues);
        contentValues.clear();
        return rowId;
    }


}
