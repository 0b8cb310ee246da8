/*
 * Reads word lists from a prebuilt SQLite file named collins_type in the dictionary folder, with
 * each list stored as its own table. getInstance returns one shared instance and tries to open the
 * file. getWordsList opens the file again if needed, then reads the first column of every row of
 * the named table, sorted by word.
 */
package com.velberia.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velberia.Application.KApp;
import com.velberia.bean.WordListDataBean;
import com.velberia.ciba.base.utils.StoragePathManager;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CollinsTypeDBManager {


    private static final int DB_VERSION = 1;
    private static final String TAG = CollinsTypeDBManager.class.getSimpleName();

    /**
     * Same path as CollinsOfflineDBManager.DB_TYPE_NAME.
     */
    private static final String DB_NAME = StoragePathManager.getDictLoaction() + "collins_type";

    private static CollinsTypeDBManager mInstance = null;
    private SQLiteDatabase mSqLiteDatabase = null;

    private DataBaseHelper mDataBaseHelper = null;


    public synchronized static CollinsTypeDBManager getInstance() {
        if (mInstance == null) {
            mInstance = new CollinsTypeDBManager();
        }
        mInstance.open();
        return mInstance;
    }


    private void open() {
        if (!Utils.isFileExist(DB_NAME))
            return;

        if (isOpen())
            return;

        mDataBaseHelper = new DataBaseHelper(KApp.getApplication());
        mSqLiteDatabase = mDataBaseHelper.getWritableDatabase();
    }


    private boolean isOpen() {
        return mSqLiteDatabase != null && mSqLiteDatabase.isOpen();
    }


    /**
     * Returns null when the file is absent, but an empty list when the table has no rows.
     */
    public List<WordListDataBean> getWordsList(String type) {
        open();
        if (!isOpen()) {
            return null;
        }
        List<WordListDataBean> result = new ArrayList<WordListDataBean>();
        // type is used as the table name, so it must name a table in the file, or SQLite raises an
        // error. Rows are ordered by the word column.
        Cursor cursor = mSqLiteDatabase.query(type, null, null, null, null, null, "word");
        while (cursor != null && cursor.moveToNext()) {
            if (cursor.getColumnCount() >= 1) {
                WordListDataBean wordListDataBean = new WordListDataBean();
                wordListDataBean.word = cursor.getString(0);
                result.add(wordListDataBean);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Closes the helper and clears the shared instance, so the next getInstance opens the file
     * again.
     */
    public void quit() {
        try {
            if (isOpen())
                if (mDataBaseHelper != null)
                    mDataBaseHelper.close();
            mInstance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The empty onCreate and onUpgrade leave the file's own schema as it is.
     */
    private class DataBaseHelper extends SQLiteOpenHelper {
        Context context;

        DataBaseHelper(Context o) {
            super(o, DB_NAME, null, DB_VERSION);
            this.context = o;
        }


        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
