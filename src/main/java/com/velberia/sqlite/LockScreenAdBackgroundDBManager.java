/*
 * Stores lock-screen ad background entries in the app database AdBackground.db: id, version, image
 * url, start time and end time. The helper creates table_bg on first use. getInstance opens the
 * database, and every other method uses mSqLiteDatabase directly. Those methods therefore need
 * getInstance to have been called, and quit not called since. saveBackgroundInfo writes an entry
 * by id, deleteOverdueInfo removes expired entries along with their cached images, and
 * createLocalJsonString and getAllUrl report what is stored.
 */
package com.velberia.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.velberia.Application.KApp;
import com.velberia.bean.LockScreenAdBackgroundBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LockScreenAdBackgroundDBManager {
    private static final String DB_NAME = "AdBackground.db";
    private static final int DB_VERSION = 1;
    private static final String TAG = LockScreenAdBackgroundDBManager.class.getSimpleName();

    private static LockScreenAdBackgroundDBManager mInstance = null;
    private SQLiteDatabase mSqLiteDatabase = null;

    private DataBaseHelper mDataBaseHelper = null;


    public synchronized static LockScreenAdBackgroundDBManager getInstance() {
        if (mInstance == null) {
            mInstance = new LockScreenAdBackgroundDBManager();
        }
        mInstance.open();
        return mInstance;
    }


    private void open() {

        if (isOpen())
            return;

        mDataBaseHelper = new DataBaseHelper(KApp.getApplication());
        mSqLiteDatabase = mDataBaseHelper.getWritableDatabase();
    }


    private boolean isOpen() {
        return mSqLiteDatabase != null && mSqLiteDatabase.isOpen();
    }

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

    private class DataBaseHelper extends SQLiteOpenHelper {
        Context context;

        DataBaseHelper(Context o) {
            super(o, DB_NAME, null, DB_VERSION);
            this.context = o;
            // Calling getWritableDatabase here opens or creates the database during construction
            // so that write-ahead logging can be enabled. Logging is enabled only above API level
            // 17.
            if (Build.VERSION.SDK_INT > 17) {
                getWritableDatabase().enableWriteAheadLogging();
            }
        }

        public void onCreate(SQLiteDatabase db) {
            // id is the primary key, so each id appears at most once.
            db.execSQL("create table table_bg(id int primary key, version int, url text, startTime long, endTime long)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

    public void insertBackgroundInfo(LockScreenAdBackgroundBean bean) {
        // insert or ignore leaves an existing row with the same id unchanged. saveBackgroundInfo
        // sends that case to updateBackgroundInfo instead.
        String sql = "insert or ignore into table_bg values(?,?,?,?,?)";
        mSqLiteDatabase.execSQL(sql, new String[]{String.valueOf(bean.id), String.valueOf(bean.version), bean.url, String.valueOf(bean.startTime), String.valueOf(bean.endTime)});
    }

    public boolean isExistById(int id) {
        boolean IsExist = false;
        // count(1) always yields exactly one row, so moveToFirst succeeds and getInt(0) is 0 when
        // the id is absent.
        Cursor cursor = mSqLiteDatabase.rawQuery("select count(1) from table_bg where id = ?", new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        if (count > 0) {
            IsExist = true;
        }
        cursor.close();
        return IsExist;
    }

    public void updateBackgroundInfo(LockScreenAdBackgroundBean bean) {
        String sql = "update table_bg set " +
                "version = ?, " +
                "url = ?, " +
                "startTime = ?, " +
                "endTime = ? " +
                "where id = ?";
        mSqLiteDatabase.execSQL(sql, new String[]{String.valueOf(bean.version), bean.url, String.valueOf(bean.startTime), String.valueOf(bean.endTime), String.valueOf(bean.id)});
    }

    public void saveBackgroundInfo(LockScreenAdBackgroundBean bean) {
        // Update-or-insert keyed by id: an id that already exists gets all its other columns
        // replaced.
        if (isExistById(bean.id)) {
            updateBackgroundInfo(bean);
        } else {
            insertBackgroundInfo(bean);
        }
    }

    public void deleteOverdueInfo() {
        // Rows whose endTime is below the current time in milliseconds count as expired.
        long currentTS = System.currentTimeMillis();
        Cursor cursor = mSqLiteDatabase.rawQuery("select url from table_bg where endTime < ?", new String[]{String.valueOf(currentTS)});
        while (cursor.moveToNext()) {
            // Cached images live under LOCK_DIRECTORY/adbg, each named by the MD5 of its url. The
            // files are removed before the rows because the rows hold the urls needed to find
            // them.
            File file = new File(Const.LOCK_DIRECTORY + "adbg" + File.separator + MD5Calculator.calculateMD5(cursor.getString(0)));
            file.delete();
        }
        cursor.close();
        String sql = "delete from table_bg where endTime < ?";
        mSqLiteDatabase.execSQL(sql, new String[]{String.valueOf(currentTS)});
    }

    public String createLocalJsonString() {
        JSONObject jsonObject = new JSONObject();
        Cursor cursor = mSqLiteDatabase.rawQuery("select id, version from table_bg", null);
        while (cursor.moveToNext()) {
            try {
                // Builds a map from id to version. For example, rows (3, 2) and (7, 1) give
                // {"3":2,"7":1}.
                jsonObject.put(String.valueOf(cursor.getInt(0)), cursor.getInt(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return jsonObject.toString();
    }

    /**
     * Returns every stored url, with no check on whether its image is cached.
     */
    public List<String> getAllUrl() {
        List<String> list = new ArrayList<>();
        Cursor cursor = mSqLiteDatabase.rawQuery("select url from table_bg", null);
        while (cursor.moveToNext()) {
            String url = cursor.getString(0);
            list.add(url);
        }
        cursor.close();
        return list;
    }

}
