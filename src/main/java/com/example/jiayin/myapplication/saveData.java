/*
 * Keeps a local SQLite table of product records, each a smokeClass with fifteen fields, and offers
 * static operations to merge a batch, add one record, update one record, delete one or all rows,
 * and read them all back. Every operation opens the private database file by name, uses a
 * SqliteTools helper only to test whether the table exists, then runs its SQL and closes both
 * handles. Every writer ends by calling read_from_database, so on success callers receive the
 * table's full contents after the change, and null on the early-exit and error paths each method
 * checks. All seven methods are static synchronized on the class, so their calls never run at the
 * same time.
 */
package com.example.jiayin.myapplication;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.util.ArrayList;

public class saveData {
    /**
     * Opened through Context.openOrCreateDatabase with MODE_PRIVATE, so the file sits in the app's
     * own data directory and is created on first open.
     */
    private static final String DATABASENAME= "zhongneng.db";
    private static final String TABLENAMES = new String("smokeinfo");
    /**
     * Column list appended after "CREATE TABLE smokeinfo". The INSERT statements bind fifteen
     * positional values without column names, so this column order must match the argument order
     * in every INSERT array. Adding, removing or reordering a column here means changing all of
     * them. printerTotal is the only integer column and is read back with getInt.
     */
    private static final String CREATETABLE =
            new String(
                    " (" +
                            "smokeindex" + " VARCHAR," +
                            "code" + " VARCHAR," +
                            "price" + " VARCHAR," +
                            "name" + " VARCHAR," +
                            "spell" + " VARCHAR," +
                            "pinyin" + " VARCHAR," +
                            "madeaddress" + " VARCHAR," +
                            "specification" + " VARCHAR," +
                            "smokeunit" + " VARCHAR," +
                            "smoketype" + " VARCHAR," +
                            "smokejiaoyou" + " VARCHAR," +
                            "printerTotal" + " SMALLINT," +
                            "smoketiaocode" + " VARCHAR," +
                            "smoketiaoprice" + " VARCHAR," +
                            "smoketiaounit" + " VARCHAR" +
                            ")");

    /**
     * Reassigned on each call and closed right after its tabIsExist check. It is static, so only
     * the class-level synchronization keeps two calls from replacing it under each other.
     */
    static SqliteTools sqlitetools;

    /**
     * Merges a batch into the table, keyed by code. An incoming record whose code matches an
     * existing row, ignoring case, rewrites that row; any other record is inserted. All writes run
     * in one transaction, so a failure part way rolls back the whole batch and returns null. On
     * success it returns the full table as read_from_database sees it afterwards.
     */
    public static synchronized ArrayList<smokeClass> write_to_database(Activity mContext, ArrayList<smokeClass> aSmokeData) {
        String state = Environment.getExternalStorageState();
        // Only the MEDIA_UNMOUNTED state aborts; every other storage state goes on to the
        // database.
        if(state.equals(Environment.MEDIA_UNMOUNTED)) {
            return null;
        }
        SQLiteDatabase database=null;
        try
        {
            // Snapshot of the existing rows, taken before the database is opened here;
            // read_from_database opens and closes its own handle. It is null when the table does
            // not exist yet and empty when the table has no rows, and both cases insert every
            // item. The snapshot is not refreshed inside the loop, so two items in one batch that
            // carry the same new code are both inserted.
            ArrayList<smokeClass> ls = read_from_database(mContext);
            database = mContext.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(mContext, DATABASENAME, null, 1);
            // Creates the table on first use so the inserts below have a target.
            if(!sqlitetools.tabIsExist(TABLENAMES))//判断表是不是存在
            {
                String sql = "CREATE TABLE " + TABLENAMES + CREATETABLE;//创建表
                database.execSQL(sql);
            }
            sqlitetools.close();

            // Putting every row in one transaction makes the batch all-or-nothing and avoids a
            // separate commit for each statement.
            database.beginTransaction();//开始事务
            for(int i = 0; i < aSmokeData.size(); i ++) {
                smokeClass smoketable = aSmokeData.get(i);
                if(ls == null) { //没有数据在文件中
                    database.execSQL("INSERT INTO " + TABLENAMES + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{smoketable.getIndex(), smoketable.getCode(),
                                    smoketable.getPrice(), smoketable.getName(), smoketable.getSpell(),
                                    smoketable.getPinyin(), smoketable.getMadeaddress(),smoketable.getSpecification(),
                                    smoketable.getUnit(),smoketable.gettype(),smoketable.getjiaoyou(),
                                    smoketable.getPrinterTotal(),smoketable.gettiaocode(),smoketable.gettiaoprice(),
                                    smoketable.gettiaounit()
                            });
                }
                else if(ls.size() == 0) {
                    database.execSQL("INSERT INTO " + TABLENAMES + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{smoketable.getIndex(), smoketable.getCode(),
                                    smoketable.getPrice(), smoketable.getName(), smoketable.getSpell(),
                                    smoketable.getPinyin(), smoketable.getMadeaddress(),smoketable.getSpecification(),
                                    smoketable.getUnit(),smoketable.gettype(),smoketable.getjiaoyou(),
                                    smoketable.getPrinterTotal(),smoketable.gettiaocode(),smoketable.gettiaoprice(),
                                    smoketable.gettiaounit()
                            });
                }
                else {
                    // Linear scan of the snapshot for each incoming item, so the cost grows with
                    // batch size times table size. Example: an existing code "A01" and an incoming
                    // "a01" count as a match, and the UPDATE then uses the incoming code in its
                    // WHERE clause.
                    boolean find = false;
                    for(int j = 0; j < ls.size(); j ++) {
                        if(ls.get(j).getCode().equalsIgnoreCase(smoketable.getCode())) {
                            find = true;
                            if(smoketable.getPrinterTotal() > 0) {
                                // Rewrites every column, code included, with the incoming values.
                                // The sixteenth argument is the code that selects the row.
                                database.execSQL("update " + TABLENAMES + " set smokeindex = ?, code=?,price=?"
                                        + ", name=?, spell=?, pinyin=?, madeaddress=?"
                                        + ", specification=?, smokeunit=?,smoketype=?,smokejiaoyou=?"
                                        + ", printerTotal=?, smoketiaocode=?, smoketiaoprice=?, smoketiaounit=?"
                                        + " where code=?",
                                        new Object[]{smoketable.getIndex(), smoketable.getCode(),
                                                smoketable.getPrice(), smoketable.getName(), smoketable.getSpell(),
                                                smoketable.getPinyin(), smoketable.getMadeaddress(),smoketable.getSpecification(),
                                                smoketable.getUnit(),smoketable.gettype(),smoketable.getjiaoyou(),
                                                smoketable.getPrinterTotal(),smoketable.gettiaocode(),smoketable.gettiaoprice(),
                                                smoketable.gettiaounit(), smoketable.getCode()
                                        });
                            }
                            else {
                                database.execSQL("update " + TABLENAMES + " set smokeindex = ?, code=?,price=?"
                                        + ", name=?, spell=?, pinyin=?, madeaddress=?"
                                        + ", specification=?, smokeunit=?,smoketype=?,smokejiaoyou=?"
                                        + ", printerTotal=?, smoketiaocode=?, smoketiaoprice=?, smoketiaounit=?"
                                        + " where code=?",
                                        new Object[]{smoketable.getIndex(), smoketable.getCode(),
                                                smoketable.getPrice(), smoketable.getName(), smoketable.getSpell(),
                                                smoketable.getPinyin(), smoketable.getMadeaddress(),smoketable.getSpecification(),
                                                smoketable.getUnit(),smoketable.gettype(),smoketable.getjiaoyou(),
                                                smoketable.getPrinterTotal(),smoketable.gettiaocode(),smoketable.gettiaoprice(),
                                                smoketable.gettiaounit(), smoketable.getCode()
                                        });
                            }
                        }
                    }
                    // No existing row had this code, so it becomes a new row.
                    if(find == false) {
                        database.execSQL("INSERT INTO " + TABLENAMES + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{smoketable.getIndex(), smoketable.getCode(),
                                        smoketable.getPrice(), smoketable.getName(), smoketable.getSpell(),
                                        smoketable.getPinyin(), smoketable.getMadeaddress(),smoketable.getSpecification(),
                                        smoketable.getUnit(),smoketable.gettype(),smoketable.getjiaoyou(),
                                        smoketable.getPrinterTotal(),smoketable.gettiaocode(),smoketable.gettiaoprice(),
                                        smoketable.gettiaounit()
                                });
                    }
                }
            }

            // Without this mark, endTransaction below would roll back every statement issued in
            // the loop.
            database.setTransactionSuccessful();//设置事务处理成功，不设置会自动回滚不提交。
            database.endTransaction();//处理完成
            database.close();//关闭数据库
        }
        catch (Exception e)
        {
            // This path is reached without setTransactionSuccessful, so endTransaction discards
            // the batch. The null return tells the caller nothing was saved.
            e.printStackTrace();
            if(database!=null)
            {
                if (database.inTransaction()) database.endTransaction();//处理完成
                database.close();//关闭数据库
            }
            return null;
        }
        database.close();//关闭数据库
        // Re-reads the table so the caller gets the stored state, including rows that were not in
        // this batch.
        return read_from_database(mContext);
    }

    /**
     * Loads every row into a new list of smokeClass, mapping each column by name to its setter. It
     * returns null when storage is unmounted, the table is absent or opening fails, and an empty
     * list when the table has no rows. An exception while walking the cursor is printed, and the
     * rows built so far are still returned.
     */
    public static synchronized ArrayList<smokeClass> read_from_database(Activity mConext) {
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_UNMOUNTED)) {
            return null;
        }
        ArrayList<smokeClass> smoke_data = new ArrayList<smokeClass>();
        try
        {
            SQLiteDatabase database = mConext.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(mConext, DATABASENAME, null, 1);//SQLiteOpenHelper的子类
            // A missing table gives null, not an empty list. Both handles are closed before
            // returning, so nothing is left open.
            if(!sqlitetools.tabIsExist(TABLENAMES))//判断表是不是存在
            {
                System.out.println("table " + TABLENAMES + " is not exist");
                sqlitetools.close();
                database.close();
                return null;
            }
            else
            {
                sqlitetools.close();
            }
            String sql = "SELECT * FROM " + TABLENAMES;
            // There is no ORDER BY, so rows come back in whatever order SQLite scans them.
            Cursor cursor =database.rawQuery(sql,null);
            try
            {
                int count = cursor.getCount();
                System.out.println("getCount" + cursor.getCount());
                if(count>0)
                {
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one and the loop ends after the last row.
                    while (cursor.moveToNext())  //数据可能大于1条,返回true
                    {
                        smokeClass smoketable = new smokeClass();
                        // Columns are looked up by name, so this mapping does not depend on the
                        // column order in CREATETABLE.
                        smoketable.setIndex(cursor.getString(cursor.getColumnIndex("smokeindex")));
                        smoketable.setCode(cursor.getString(cursor.getColumnIndex("code")));
                        smoketable.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                        smoketable.setName(cursor.getString(cursor.getColumnIndex("name")));
                        smoketable.setSpell(cursor.getString(cursor.getColumnIndex("spell")));
                        smoketable.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                        smoketable.setMadeaddress(cursor.getString(cursor.getColumnIndex("madeaddress")));
                        smoketable.setSpecification(cursor.getString(cursor.getColumnIndex("specification")));
                        smoketable.setUnit(cursor.getString(cursor.getColumnIndex("smokeunit")));
                        smoketable.settype(cursor.getString(cursor.getColumnIndex("smoketype")));
                        smoketable.setjiaoyou(cursor.getString(cursor.getColumnIndex("smokejiaoyou")));
                        // printerTotal is the only field read as an int; every other column is
                        // read as a string.
                        smoketable.setPrinterTotal(cursor.getInt(cursor.getColumnIndex("printerTotal")));
                        smoketable.settiaocode(cursor.getString(cursor.getColumnIndex("smoketiaocode")));
                        smoketable.settiaoprice(cursor.getString(cursor.getColumnIndex("smoketiaoprice")));
                        smoketable.settiaounit(cursor.getString(cursor.getColumnIndex("smoketiaounit")));
                        smoke_data.add(smoketable);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The cursor and database are closed after the inner catch, so they are released
            // whether or not reading a row failed.
            cursor.close();
            database.close();//关闭数据库
            return smoke_data;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Removes every row but keeps the table, then returns the re-read contents, which is an empty
     * list on success. It returns null if the table does not exist or the delete fails. Unlike the
     * other methods, it does not check the storage state first.
     */
    public static synchronized ArrayList<smokeClass> delete_data(Activity mConext) {

        SQLiteDatabase database=null;
        try
        {
            database = mConext.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(mConext, DATABASENAME, null, 1);//SQLiteOpenHelper的子类
            if(!sqlitetools.tabIsExist(TABLENAMES))//判断表是不是存在
            {
                sqlitetools.close();
                database.close();
                return null;
            }
            else
            {
                sqlitetools.close();
            }
            // A DELETE without WHERE empties the table in a single statement, with no explicit
            // transaction.
            database.execSQL("DELETE FROM " + TABLENAMES);
            database.close();//关闭数据库
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if(database!=null)
            {
                if (database.inTransaction()) database.endTransaction();//处理完成
                database.close();//关闭数据库
            }
            return null;
        }
        database.close();//关闭数据库
        return read_from_database(mConext);
    }

    //删除本地所有数据
    public static synchronized ArrayList<smokeClass> delete_data(Activity mConext, String code) {
        // Rejects a null or empty code with null before the database is touched. A non-empty code
        // then leads to the same full-table DELETE as the one-argument overload; the code value
        // does not appear in the SQL.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_UNMOUNTED)) {
            return null;
        }
        if (code == null)
            return null;
        if (code.length() <= 0)
            return null;

        SQLiteDatabase database = null;
        try {
            ArrayList<smokeClass> ls = read_from_database(mConext);
            database = mConext.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(mConext, DATABASENAME, null, 1);//SQLiteOpenHelper的子类
            if (!sqlitetools.tabIsExist(TABLENAMES))//判断表是不是存在
            {
                sqlitetools.close();
                database.close();
                return null;
            } else {
                sqlitetools.close();
            }
            database.execSQL("DELETE FROM " + TABLENAMES);
            database.close();//关闭数据库
        } catch (Exception e) {
            e.printStackTrace();
            if (database != null) {
                if (database.inTransaction()) database.endTransaction();//处理完成
                database.close();//关闭数据库
            }
            return null;
        }
        database.close();//关闭数据库
        return read_from_database(mConext);
    }

    //删除本地某条数据
    public static synchronized ArrayList<smokeClass> delete_once_data(Activity mConext, String code) {
        // Needs a non-empty code; a null or empty one returns null without opening the database.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_UNMOUNTED)) {
            return null;
        }
        if (code == null)
            return null;
        if (code.length() <= 0)
            return null;

        SQLiteDatabase database = null;
        try {
            ArrayList<smokeClass> ls = read_from_database(mConext);
            database = mConext.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(mConext, DATABASENAME, null, 1);//SQLiteOpenHelper的子类
            if (!sqlitetools.tabIsExist(TABLENAMES))//判断表是不是存在
            {
                sqlitetools.close();
                database.close();
                return null;
            } else {
                sqlitetools.close();
            }
            // The bound parameter removes every row whose code equals the argument. SQLite's
            // default comparison is case-sensitive, so "a01" does not remove "A01". If no row
            // matches, nothing changes and the full table is still returned.
            database.execSQL("DELETE FROM " + TABLENAMES + " WHERE code = ?", new Object[]{code});
            database.close();//关闭数据库
        } catch (Exception e) {
            e.printStackTrace();
            if (database != null) {
                if (database.inTransaction()) database.endTransaction();//处理完成
                database.close();//关闭数据库
            }
            return null;
        }
        database.close();//关闭数据库
        return read_from_database(mConext);
    }

    /**
     * Inserts one record as a new row, creating the table first if needed. There is no check for
     * an existing row with the same code, so calling it twice with one record leaves two rows. A
     * null record returns null without opening the database.
     */
    public static synchronized ArrayList<smokeClass> add_new_data(Activity mConext, smokeClass sc) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_UNMOUNTED)) {
            return null;
        }
        if (sc == null)
            return null;
        SQLiteDatabase database = null;
        try {
            database = mConext.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(mConext, DATABASENAME, null, 1);
            if (!sqlitetools.tabIsExist(TABLENAMES))//判断表是不是存在
            {
                String sql = "CREATE TABLE " + TABLENAMES + CREATETABLE;//创建表
                database.execSQL(sql);
            }
            sqlitetools.close();
            // Fifteen positional values in CREATETABLE order, the same layout as the INSERT in
            // write_to_database.
            database.execSQL("INSERT INTO " + TABLENAMES + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{
                            sc.getIndex(),
                            sc.getCode(),
                            sc.getPrice(),
                            sc.getName(),
                            sc.getSpell(),
                            sc.getPinyin(),
                            sc.getMadeaddress(),
                            sc.getSpecification(),
                            sc.getUnit(),
                            sc.gettype(),
                            sc.getjiaoyou(),
                            sc.getPrinterTotal(),
                            sc.gettiaocode(),
                            sc.gettiaoprice(),
                            sc.gettiaounit()
                    });
            database.close();//关闭数据库
        } catch (Exception e) {
            e.printStackTrace();
            if (database != null) {
                if (database.inTransaction()) database.endTransaction();//处理完成
                database.close();//关闭数据库
            }
            return null;
        }
        database.close();//关闭数据库
        return read_from_database(mConext);
    }

    /**
     * Overwrites each row whose code equals sc's code with sc's fields, through
     * SQLiteDatabase.update. smokeindex is not put into the ContentValues, so it keeps its stored
     * value. A missing table returns null. If no row matches, update changes nothing and the
     * unchanged table is returned.
     */
    public static synchronized ArrayList<smokeClass> update_smoke_data(Activity mConext, smokeClass sc) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_UNMOUNTED)) {
            return null;
        }
        if (sc == null)
            return null;

        SQLiteDatabase database = null;
        try {
            database = mConext.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
            sqlitetools = new SqliteTools(mConext, DATABASENAME, null, 1);//SQLiteOpenHelper的子类
            if (!sqlitetools.tabIsExist(TABLENAMES))//判断表是不是存在
            {
                sqlitetools.close();
                database.close();
                return null;
            } else {
                sqlitetools.close();
            }
            ContentValues values = new ContentValues();
            values.put("code", sc.getCode());
            values.put("price", sc.getPrice());
            values.put("name", sc.getName());
            values.put("spell", sc.getSpell());
            values.put("pinyin", sc.getPinyin());
            values.put("madeaddress", sc.getMadeaddress());
            values.put("specification", sc.getSpecification());
            values.put("smokeunit", sc.getUnit());
            values.put("smoketype", sc.gettype());
            values.put("smokejiaoyou", sc.getjiaoyou());
            values.put("printerTotal", sc.getPrinterTotal());
            values.put("smoketiaocode", sc.gettiaocode());
            values.put("smoketiaoprice", sc.gettiaoprice());
            values.put("smoketiaounit", sc.gettiaounit());
            String[] str = {sc.getCode()};
            // The same code both selects the row and is written back, so this method cannot change
            // a row's code.
            database.update(TABLENAMES, values, "code=?", str);
            database.close();//关闭数据库
        } catch (Exception e) {
            e.printStackTrace();
            if (database != null) {
                if (database.inTransaction()) database.endTransaction();//处理完成
                database.close();//关闭数据库
            }
            return null;
        }
        database.close();//关闭数据库
        return read_from_database(mConext);
    }
}
