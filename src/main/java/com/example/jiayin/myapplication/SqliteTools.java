/*
 * Opens a SQLite database by name only to ask whether a table exists; onCreate and onUpgrade are
 * empty, so this helper never creates or alters tables and works with whatever schema the file
 * already has.
 */
package com.example.jiayin.myapplication;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类，用于判断表是否存在
 */
public class SqliteTools extends SQLiteOpenHelper {

    public SqliteTools(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 判断表是否存在（表名前后的空格不计）
     */
    public boolean tabIsExist(String tabName) {
        boolean result = false;
        if (tabName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Counts sqlite_master rows for the trimmed name, bound as an argument; an existing
            // table gives 1 and true, a missing one gives 0 and false.
            cursor = db.rawQuery("select count(*) from sqlite_master where type='table' and name=?", new String[]{tabName.trim()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed even when the query throws; the database itself is not closed
            // here.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
