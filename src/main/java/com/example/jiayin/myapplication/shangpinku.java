/*
 * Stores product records (goodClass) in an app-private SQLite database and returns the whole table
 * after each change. Every method opens the database with openOrCreateDatabase, puts a fresh
 * SqliteTools in the shared static field to test whether the table exists, closes that helper,
 * runs its SQL and closes the database. Write methods end by calling read_from_database, so
 * callers get the table as stored rather than their own input. Depending on the method, null means
 * unmounted storage, a missing table, bad arguments or a caught exception. All methods lock the
 * class object, so calls run one at a time and nested reads re-enter the same lock.
 */
package com.example.jiayin.myapplication;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.util.ArrayList;

/**
 * 保存产品列表的数据
 */

public class shangpinku {

    private static final String DATABASENAME = "feiyan.db";//数据库名字
    /**
     * The name keeps a leading space. It is concatenated after a keyword in every statement and is
     * also passed as it stands to tabIsExist and db.update.
     */
    private static final String TABLENAMES = new String(" goodsinfo");//表格名字
    /**
     * Declares nine columns in this order. Every INSERT below uses nine positional placeholders
     * with no column list, so each Object array must follow exactly this order. There is no key or
     * unique constraint, so the table itself allows duplicate barcodes.
     */
    private static final String CREATETABLE = new String(" (barcode VARCHAR,price VARCHAR,goodsName VARCHAR,brand VARCHAR,supplier VARCHAR," +
            "standard VARCHAR,package VARCHAR,address VARCHAR,goodprinterTotal SMALLINT)");

    /**
     * Every method replaces this with a new helper and closes it before its main SQL runs, and it
     * is only touched while the class lock is held.
     */
    static SqliteTools sqlitetools;

    /**
     * 写数据库数据
     * @param context 上下文
     * @param aGoodData 产品数据列表
     * @return 返回写入后的产品列表
     */
    public static ArrayList<goodClass> write_to_database(Activity context, ArrayList<goodClass> aGoodData)
    {
        // Upserts each item by barcode in one transaction, creating the table first if it is
        // missing. The monitor is the class object, the same one the static synchronized methods
        // use, so the nested read_from_database calls re-enter it instead of blocking.
        synchronized(shangpinku.class) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
                return null;
            }
            SQLiteDatabase db = null;
            try {
                // Snapshot of the rows before this batch. It is null when the table does not exist
                // yet or the read failed, and empty when the table has no rows. It is not
                // refreshed inside the loop, so two items sharing a barcode that is not yet stored
                // are both inserted.
                ArrayList<goodClass> templist = read_from_database(context);

                db = context.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
                sqlitetools = new SqliteTools(context, DATABASENAME, null, 1);
                boolean isexist = sqlitetools.tabIsExist(TABLENAMES);
                if (isexist == false) {
                    db.execSQL("CREATE TABLE " + TABLENAMES + CREATETABLE);
                }
                // The helper is closed before the transaction starts; from here on only db is
                // used.
                sqlitetools.close();
                //开启事务
                db.beginTransaction();
                goodClass temp = new goodClass();
                for (int i = 0; i < aGoodData.size(); i += 1) {
                    temp = aGoodData.get(i);
                    // With a null or empty snapshot nothing can match, so every item is inserted
                    // as a new row.
                    if (templist == null) {
                        db.execSQL(
                                "INSERT INTO " + TABLENAMES + " VALUES (?,?,?,?,?,?,?,?,?)"
                                , new Object[]{temp.getgoodCode(), temp.getPrice(), temp.getgoodName(),
                                        temp.getgoodbrand(), temp.getsupplier(), temp.getgoodstandard(), temp.getpackages(), temp.getgoodaddress(), temp.getgoodprinterTotal()});
                    } else if (templist.size() == 0) {
                        db.execSQL(
                                "INSERT INTO " + TABLENAMES + " VALUES (?,?,?,?,?,?,?,?,?)"
                                , new Object[]{temp.getgoodCode(), temp.getPrice(), temp.getgoodName(),
                                        temp.getgoodbrand(), temp.getsupplier(), temp.getgoodstandard(), temp.getpackages(), temp.getgoodaddress(), temp.getgoodprinterTotal()});
                    } else {
                        // Otherwise the item's barcode is compared case-insensitively against
                        // every stored row, and a match becomes an UPDATE keyed on the item's
                        // barcode.
                        boolean UpdataFlag = false;
                        for (int j = 0; j < templist.size(); j += 1) {
                            if (templist.get(j).getgoodCode().equalsIgnoreCase(temp.getgoodCode())) {
                                // A positive printer total overwrites the stored one, and zero or
                                // less keeps it. Example: with a stored total of 5, an incoming 0
                                // runs the shorter UPDATE and the row still reads 5, while an
                                // incoming 3 sets it to 3.
                                if (temp.getgoodprinterTotal()>0)//不输入总数，则总数不更新
                                    db.execSQL("update " + TABLENAMES + " set barcode=?,price=?,goodsName=?,brand=?,supplier=?," +
                                            "standard=?,package=?,address=?,goodprinterTotal=? where barcode=?"
                                            , new Object[]{temp.getgoodCode(), temp.getPrice(), temp.getgoodName(), temp.getgoodbrand(), temp.getsupplier(),
                                                    temp.getgoodstandard(), temp.getpackages(), temp.getgoodaddress(), temp.getgoodprinterTotal(), temp.getgoodCode()});
                                else
                                    db.execSQL("update " + TABLENAMES + " set barcode=?,price=?,goodsName=?,brand=?,supplier=?," +
                                            "standard=?,package=?,address=? where barcode=?"
                                            , new Object[]{temp.getgoodCode(), temp.getPrice(), temp.getgoodName(), temp.getgoodbrand(), temp.getsupplier(),
                                                    temp.getgoodstandard(), temp.getpackages(), temp.getgoodaddress(), temp.getgoodCode()});

                                // The inner loop keeps running after a match, so a barcode held by
                                // several snapshot rows repeats the same UPDATE once per row.
                                UpdataFlag = true;
                            }
                        }
                        if (UpdataFlag == false) {
                            db.execSQL(
                                    "INSERT INTO " + TABLENAMES + " VALUES (?,?,?,?,?,?,?,?,?)"
                                    , new Object[]{temp.getgoodCode(), temp.getPrice(), temp.getgoodName(),
                                            temp.getgoodbrand(), temp.getsupplier(), temp.getgoodstandard(), temp.getpackages(), temp.getgoodaddress(), temp.getgoodprinterTotal()});
                        }
                    }
                }
                //成功
                db.setTransactionSuccessful();
                //结束事务
                db.endTransaction();
                //释放数据库资源
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
                // setTransactionSuccessful was not reached, so ending the open transaction rolls
                // back every statement of this batch and the table stays as it was.
                if (db != null) {
                    //结束事务
                    if (db.inTransaction()) db.endTransaction();
                    //释放数据库资源
                    db.close();
                }
                return null;
            }

            db.close();
            // Returns the table re-read after the commit, which also holds rows that were not in
            // aGoodData.
            return read_from_database(context);
        }
    }

    //读取数据库数据
    public static synchronized  ArrayList<goodClass>  read_from_database(Activity context)
    {
        // Loads every row into goodClass objects. Unmounted storage or a missing table gives null
        // without creating anything, while an existing empty table gives an empty list, so callers
        // can tell the two apart.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)){
            return null;
        }
        ArrayList<goodClass> data = new ArrayList<goodClass>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = context.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(context, DATABASENAME, null, 1);
            boolean isexist =  sqlitetools.tabIsExist(TABLENAMES);
            if (isexist == false){
                System.out.println("table " + TABLENAMES + " is not exist");
                sqlitetools.close();
                db.close();
                return null;
            }
            sqlitetools.close();
            // Columns are fetched by name through getColumnIndex, so this read does not depend on
            // the declared column order.
            cursor = db.rawQuery("SELECT * FROM " + TABLENAMES, null);

            // A failure while walking the cursor is caught here. The rows added before it are
            // kept, and that partial list is still returned.
            try{
                System.out.println("getCount" + cursor.getCount());
                while (cursor.moveToNext()) {
                    goodClass temp = new goodClass();
                    temp.setgoodCode(cursor.getString(cursor.getColumnIndex("barcode")));
                    temp.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                    temp.setgoodName(cursor.getString(cursor.getColumnIndex("goodsName")));
                    temp.setbrandSpell(cursor.getString(cursor.getColumnIndex("brand")));
                    temp.sesupplier(cursor.getString(cursor.getColumnIndex("supplier")));
                    temp.setgoodstandard(cursor.getString(cursor.getColumnIndex("standard")));
                    temp.setpackages(cursor.getString(cursor.getColumnIndex("package")));
                    temp.setgoodaddress(cursor.getString(cursor.getColumnIndex("address")));
                    temp.setgoodprinterTotal(cursor.getInt(cursor.getColumnIndex("goodprinterTotal")));
                    data.add(temp);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            cursor.close();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * 删除所有数据
     * @param context 上下文
     * @return 返回删除后的数据
     */
    public static synchronized  ArrayList<goodClass> delete_data(Activity context)
    {
        // Empties the table but keeps it, so on success the re-read returns an empty list. This
        // overload has no storage-state check, and a missing table gives null.
        SQLiteDatabase db = null;
        try {
            db = context.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(context, DATABASENAME, null, 1);
            boolean isexist =  sqlitetools.tabIsExist(TABLENAMES);
            if (isexist == false){
                sqlitetools.close();
                db.close();
                return null;
            }
            sqlitetools.close();
            db.execSQL("DELETE FROM " + TABLENAMES);
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                //结束事务
                if (db.inTransaction()) db.endTransaction();
                //释放数据库资源
                db.close();
            }
            return null;
        }
        db.close();
        return read_from_database(context);
    }

    /**
     * 删除所有数据（code 为空时不删除）
     * @param context 上下文
     * @param code 产品条码
     * @return 返回删除后的数据库数据
     */
    public static synchronized  ArrayList<goodClass> delete_data(Activity context, String code)
    {
        // The code must be non-null and non-empty, but it is not used in the DELETE, so every row
        // is removed whatever barcode is given. Example: code "123" with three stored rows leaves
        // none.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
            return null;
        }
        if (code == null){
            return null;
        }
        if (code.length() <= 0) {
            return null;
        }

        SQLiteDatabase db = null;
        try {
            // This list is discarded; the returned list comes from the read after the delete.
            read_from_database(context);

            db = context.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(context, DATABASENAME, null, 1);
            boolean isexist =  sqlitetools.tabIsExist(TABLENAMES);
            if (isexist == false){
                sqlitetools.close();
                db.close();
                return null;
            }
            sqlitetools.close();
            db.execSQL("DELETE FROM " + TABLENAMES);
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                //结束事务
                if (db.inTransaction()) db.endTransaction();
                //释放数据库资源
                db.close();
            }
            return null;
        }
        db.close();
        return read_from_database(context);
    }

    //删除单个数据
    public static synchronized  ArrayList<goodClass> delete_once_data(Activity context, String code)
    {
        // Removes only rows whose barcode equals code exactly. A null or empty code gives null
        // before the database is opened.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)){
            return null;
        }
        if (code == null){
            return null;
        }
        if (code.length() <= 0) {
            return null;
        }

        SQLiteDatabase db = null;
        try {
            read_from_database(context);
            db = context.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(context, DATABASENAME, null, 1);
            boolean isexist =  sqlitetools.tabIsExist(TABLENAMES);
            if (isexist == false){
                sqlitetools.close();
                db.close();
                return null;
            }
            sqlitetools.close();
            // Every row with this barcode is removed. If none match, the statement still succeeds
            // and the unchanged table is returned.
            db.execSQL("DELETE FROM " + TABLENAMES + " WHERE barcode = ?", new Object[]{code});
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                //结束事务
                if (db.inTransaction()) db.endTransaction();
                //释放数据库资源
                db.close();
            }
            return null;
        }
        db.close();
        return read_from_database(context);
    }

    public static synchronized ArrayList<goodClass> add_new_data(Activity context, goodClass temp){
        // Appends temp as a new row, creating the table if it is missing. There is no lookup by
        // barcode, so adding a barcode that is already stored leaves two rows.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
            return null;
        }
        if (temp == null) {
            return null;
        }
        SQLiteDatabase db = null;
        try {
            db = context.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(context, DATABASENAME, null, 1);
            boolean isexist = sqlitetools.tabIsExist(TABLENAMES);
            if (isexist == false) {
                db.execSQL("CREATE TABLE " + TABLENAMES + CREATETABLE);
            }
            sqlitetools.close();

            db.execSQL(
                        "INSERT INTO " + TABLENAMES + " VALUES (?,?,?,?,?,?,?,?,?)"
                        ,new Object[]{temp.getgoodCode(), temp.getPrice(), temp.getgoodName(),
                                temp.getgoodbrand(), temp.getsupplier(), temp.getgoodstandard(), temp.getpackages(), temp.getgoodaddress(), temp.getgoodprinterTotal()});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                //结束事务
                if (db.inTransaction()) db.endTransaction();
                //释放数据库资源
                db.close();
            }
            return null;
        }
        db.close();
        return read_from_database(context);
    }

    /**
     * 修改更新记录
     * @param context 上下文
     * @param temp 修改后的产品类
     * @return 返回修改后的列表
     */
    public static synchronized  ArrayList<goodClass> update_smoke_data(Activity context, goodClass temp)
    {
        // Overwrites all nine columns of the rows whose barcode equals temp's. A missing table
        // gives null and is not created.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)){
            return null;
        }
        if (temp == null){
            return null;
        }

        SQLiteDatabase db = null;
        try{
            db = context.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(context, DATABASENAME, null, 1);
            boolean isexist =  sqlitetools.tabIsExist(TABLENAMES);
            if (isexist == false){
                sqlitetools.close();
                db.close();
                return null;
            }
            sqlitetools.close();
            ContentValues values = new ContentValues();
            values.put("barcode", temp.getgoodCode());
            values.put("price", temp.getPrice());
            values.put("goodsName", temp.getgoodName());
            values.put("brand", temp.getgoodbrand());
            values.put("supplier", temp.getsupplier());
            values.put("standard", temp.getgoodstandard());
            values.put("package", temp.getpackages());
            values.put("address",temp.getgoodaddress());
            // The printer total is always written here, zero included, whereas write_to_database
            // keeps the stored total when the new one is not positive.
            values.put("goodprinterTotal",temp.getgoodprinterTotal());

            // The key is temp's own barcode, so this method cannot change a row's barcode. If no
            // row has it, nothing is updated, the affected-row count is ignored and the unchanged
            // table is returned.
            String[] aaa = new String[1];
            aaa[0] = temp.getgoodCode();
            db.update(TABLENAMES, values, "barcode=?",
                    aaa);
            db.close();
        } catch (Exception e){
            e.printStackTrace();
            if (db != null) {
                //结束事务
                if (db.inTransaction()) db.endTransaction();
                //释放数据库资源
                db.close();
            }
            return null;
        }
        db.close();
        return read_from_database(context);
    }

}
