/*
 * Reads and writes the per-user "newword_book" table and the "errormessage" table through the
 * single SQLiteDatabase handle held by DBManageHelper. Every newword_book statement filters on the
 * uid from BaseUtils.getUID. The _opera column marks a row's state: 2 means deleted, so lookups
 * and the count skip such rows, isHaveDeleteNewwordBookByName looks only for them,
 * updateBookStatusByName resets them to 0, and new rows start at 1. The handle is fetched on each
 * call, so DBManageHelper.open must have run first; before that, getSQLiteDatabase returns null.
 */
package com.velberia.ciba.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.BaseUtils;

public class DBManageBase
{
    
    private DBManageHelper dbManageHelper;
    
    /**
     * Created once by the first getInstance call and reused for the life of the process.
     */
    private static DBManageBase mInstance;
    
    private DBManageBase(Context context) {
        dbManageHelper = DBManageHelper.getInstance(context);
    }
    
    /**
     * Only the context of the first call is used; later calls return the existing instance
     * whatever context they pass.
     */
    public synchronized static DBManageBase getInstance(Context context) {
        synchronized (DBManageBase.class) {
            
            if (mInstance == null) {
                mInstance = new DBManageBase(context);
            }
        }
        return mInstance;
    }
    
    /**
     * 根据生词本的名字判断是否存在于生词本数据库表中（_opera 为 2 的记录除外）
     * 
     * @param name
     * @return
     */
    public boolean isHaveNewwordBookByName(Context context, String name)
    {
        SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
        // Matches the name exactly among this user's rows whose _opera is not 2; the selected
        // columns are never read, because only the row count matters.
        Cursor cursor = db.query("newword_book", new String[] { "_book_id",
                "_book_name", "_opera", "_time" }, "_book_name"
                + " = ? and " + "_opera" + " <> ? and uid = ?", new String[] { name,
                String.valueOf(2), BaseUtils.getUID(context) }, null, null, null);
        
        // Duplicate live rows with the same name still give true.
        boolean isHave = cursor.getCount() > 0;
        cursor.close();
        return isHave;
    }
    
    /**
     * 检查询name的生词本是否存在，并且是已删除状态（_opera 为 2）
     * 
     * @param name
     * @return
     */
    public boolean isHaveDeleteNewwordBookByName(Context context, String name)
    {
        SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
        // Same query as isHaveNewwordBookByName with the _opera test inverted, so it finds only
        // deleted rows.
        Cursor cursor = db.query("newword_book", new String[] { "_book_id",
                "_book_name", "_opera", "_time" }, "_book_name"
                + " = ? and " + "_opera" + " = ? and uid = ?", new String[] { name,
                String.valueOf(2), BaseUtils.getUID(context) }, null, null, null);
        boolean isHave = cursor.getCount() > 0;
        cursor.close();
        return isHave;
    }
    
    /**
     * 将生词本名称对应记录的操作状态置为 0，并更新时间
     * 
     * @param name
     */
    public void updateBookStatusByName(String name)
    {
        SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
        // Touches every row with this name and uid whatever its current _opera, so a deleted book
        // and any live duplicate both end at 0 with the same _time.
        String sql = "update " + "newword_book" + " set " + "_opera" + " = ?, "
                + "_time" + " = ? where " + "_book_name" + " = ? and uid = ?";
        db.execSQL(sql, new String[] { String.valueOf(0),
                String.valueOf(System.currentTimeMillis()), name, BaseUtils.getUID(ApplicationDelegate.getApplicationContext()) });
    }
    
    /**
     * 插入一条生词本记录
     * 
     * @param name
     * @return
     */
    public long insertNewwordBookWithColorPosition(String name, int position)
    {
        long time = System.currentTimeMillis();
        ContentValues cv = new ContentValues();
        cv.put("_book_name", name);
        cv.put("_opera", 1);
        cv.put("_time", time);
        // Uses System.nanoTime rather than the wall clock, so order values follow insertion within
        // one process even when _time is equal.
        cv.put("_order_index", System.nanoTime());
        cv.put("_color_position", position);
        cv.put("uid", BaseUtils.getUID(ApplicationDelegate.getApplicationContext()));
        SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
        // Returns the new row id, or -1 if the insert fails.
        return db.insert("newword_book", null, cv);
    }
    /**
     * 获得生词本的数目
     */
    public int getWordBookCount() {
        int count = 0;
        SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
        // Counts this user's books whose _opera is not 2; a cursor with no row leaves the count at
        // 0.
        String sql = "select count(" + "_book_id" + ") from " + "newword_book" + " where " + "_opera"
                + " <> ?" + " and uid" + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(2),
                BaseUtils.getUID(ApplicationDelegate.getApplicationContext()) });
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    public int getBookIdFromName(Context context, String name) {
        // Integer.MIN_VALUE is returned when no live book has this name; if several match, the id
        // of the first row the cursor returns wins.
        int id = Integer.MIN_VALUE;
        SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
        
        String sql = "select " + "_book_id" + " from " + "newword_book" + " where " + "_book_name" + " = ?"
                + " and " + "_opera" + " <> ?" + " and uid" + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { name, String.valueOf(2),
                BaseUtils.getUID(context) });
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        return id;
    }

    public void DeleErrorMessage() {
        SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
        // Removes every row of errormessage without condition.
        db.execSQL("delete from errormessage");
    }

    public void addErrorMessage(String time, String conver) {

        SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
        // Time and content are bound as parameters, so quotes in the text need no escaping.
        db.execSQL("insert into errormessage (time,errorcontent) values (?,?)", new String[] { time, conver });
    }
}
