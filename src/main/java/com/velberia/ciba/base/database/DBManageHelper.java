/*
 * Holds one process-wide SQLiteDatabase handle. open creates it through a new DatabaseHelper, and
 * getSQLiteDatabase, the transaction wrappers and isOpen all read it. Until open runs, the handle
 * is null and getSQLiteDatabase returns null. quit closes the database through the DatabaseHelper.
 */
package com.velberia.ciba.base.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBManageHelper
{
    
    private SQLiteDatabase mSQLiteDatabase  = null;
    
    private DatabaseHelper mDatabaseHelper = null;
    
    private Context context;
    
    private DBManageHelper(Context context) {
        this.context = context;
    }
    // 打开数据库写操作
    public void open() throws SQLException {
        // Repeated calls reuse the open handle instead of building another DatabaseHelper.
        if (isOpen()) {
            return;
        }
        synchronized (this) {
            mDatabaseHelper = new DatabaseHelper(context);
            mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
        }    
    }
    
    private static DBManageHelper mInstance;

    public synchronized static DBManageHelper getInstance(Context context) {
        synchronized (DBManageHelper.class) {
            if (mInstance == null) {
                // Keeps the application context so the singleton does not hold on to a
                // shorter-lived one.
                mInstance = new DBManageHelper(context.getApplicationContext());
            }
        }
        return mInstance;
    }
    
    public void quit()
    {
        try
        {
            if (isOpen()) {
                if (mDatabaseHelper != null)
                    mDatabaseHelper.close();
            }
        }catch (Exception exception)
        {
            // Any exception from closing is printed and swallowed, so quit does not pass it on.
            exception.printStackTrace();
        }
        
    }
    
    public SQLiteDatabase getSQLiteDatabase()
    {
        return mSQLiteDatabase;
    }
    
    /* 开始事务 */
    public void beginTransaction() {
        // Requires open to have run, since the handle is null before that.
        mSQLiteDatabase.beginTransaction();
    }
    
    /* 结束事务 */
    public void endTransaction() {
        try {
            // Exceptions from ending the transaction are printed and swallowed; without a prior
            // setTransactionSuccessful, the transaction is rolled back.
            mSQLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /* 事务成功提交 */
    public void setTransactionSuccessful() {
        mSQLiteDatabase.setTransactionSuccessful();
    }
    
    public boolean isOpen()
    {
        if(mSQLiteDatabase==null)
        {
            return false;
        }
        return mSQLiteDatabase.isOpen();
    }
 
}
