/*
 * Reads an offline Collins dictionary kept as a prebuilt SQLite file in the dictionary folder, and
 * applies incremental updates to it. One shared instance opens the file lazily. open() does
 * nothing when the file is absent or already open, so each query calls open() and then checks
 * isOpen(). When the file is missing, queries return null, false or an empty list. handleDbUpdate
 * applies a JSON patch through TableCollinsManager inside one transaction, then stores the new
 * version number that getCollinsDbVersion reads back.
 */
package com.velberia.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.StoragePathManager;
import com.velberia.util.OxfordOfflineDbUpdateManager;
import com.velberia.util.TableCollinsManager;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollinsOfflineDBManager {

    public static final String DB_NAME = StoragePathManager.getDictLoaction() + "collins.db";

    public static final String DB_TYPE_NAME = StoragePathManager.getDictLoaction() + "collins_type";


    private static final int DB_VERSION = 1;
    private static final String TAG = "CollinsOfflineDBManager";

    private static CollinsOfflineDBManager dbManager = null;
    private SQLiteDatabase db = null;

    private DataBaseHelper dbHelper = null;

    /**
     * Synchronized so that concurrent first calls create only one instance. open() runs on every
     * call, so the file is opened again if it was closed or has appeared on disk since.
     */
    public synchronized static CollinsOfflineDBManager getInstance(Context c) {
        if (dbManager == null) {
            dbManager = new CollinsOfflineDBManager();
        }
        dbManager.open();
        return dbManager;
    }

    public void open() throws SQLException {
        String name = DB_NAME;
        if (!Utils.isFileExist(name))
            return;

        if (isOpen())
            return;

        dbHelper = new DataBaseHelper(KApp.getApplication());
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Closes the helper and drops the shared instance, so the next getInstance builds a fresh one.
     * dbManager is cleared even when nothing was open.
     */
    public void quit() {
        try {
            if (isOpen())
                if (dbHelper != null)
                    dbHelper.close();
            dbManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOpen() {
        if (db != null && db.isOpen()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkCollinsHasWord(String word) {
        open();
        if (!isOpen())
            return false;
        // Counts the matches instead of fetching rows, so the query returns a single integer.
        Cursor cursor = db.query("collins",
                new String[]{"count(word)"}, "word = ?", new String[]{word},
                null, null, null);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        if (count > 0) {
            return true;
        } else {
            return false;
        }

    }

    public String getMean(String word) {
        open();
        String mean = null;
        if (!isOpen())
            return mean;
        Cursor cursor = db.query("collins",
                new String[]{"info"}, "word = ?", new String[]{word},
                null, null, null);
        // When several rows share the word, the info of the last row read is kept.
        while (cursor.moveToNext()) {
            mean = cursor.getString(0);
        }
        cursor.close();
        return mean;
    }

    public String getRandom() {
        open();
        String random = null;
        if (!isOpen())
            return random;
        // Picks one random word whose info differs from the given marker value. Returns null when
        // no row qualifies.
        Cursor c = db.rawQuery("select word from collins where info <> ? order by random() limit 1", new String[]{"0CHT+34/9ei1U4AoDoXWhg=="});
        while (c.moveToNext()) {
            random = c.getString(0);
        }
        c.close();
        return random;
    }

    /**
     * onCreate and onUpgrade are empty, so the schema and data come entirely from the existing
     * file.
     */
    private static class DataBaseHelper extends SQLiteOpenHelper {
        Context context;

        DataBaseHelper(Context o) {
            super(o, DB_NAME, null, DB_VERSION);
            this.context = o;
        }

        public void onCreate(SQLiteDatabase db) {
        }

        //版本升级的时候
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public boolean handleDbUpdate(JSONObject updateList) {
        open();
        db.beginTransaction();
        boolean isSuccess=true;
        // Only JSONException is caught. Any other exception still passes through finally, which
        // ends the transaction without marking it successful, and then reaches the caller.
        try {
            if(!updateList.isNull("collins")){
                JSONObject collinsTable = updateList.getJSONObject("collins");
                //先执行insert
                OxfordOfflineDbUpdateManager collinsManager = new TableCollinsManager();
                if(!collinsTable.isNull("insert")){
                    collinsManager.insert(collinsTable.getJSONArray("insert"), db);
                }

                //然后执行update
                if(!collinsTable.isNull("update")){
                    collinsManager.update(collinsTable.getJSONArray("update"), db);
                }

                //最后执行delete
                if(!collinsTable.isNull("delete")){
                    collinsManager.delete(collinsTable.getJSONArray("delete"), db);
                }

            }

            if(!updateList.isNull("version_info")){
                JSONObject versionInfo = updateList.getJSONObject("version_info");
                if(!versionInfo.isNull("version")){
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("version",versionInfo.getInt("version"));
                    // No where clause, so every row of version_info receives the new version.
                    db.update("version_info",contentValues,null,null);
                }
            }
            // The transaction is marked successful only if every step worked. Otherwise
            // endTransaction rolls back all table changes and the version stays unchanged.
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
            isSuccess = false;
            Log.e("db update", "error!!");
        } finally {
            db.endTransaction();
        }
        Log.e("db update", "success!!");
        return isSuccess;
    }

    public int getCollinsDbVersion() {
        open();
        int oldVersion = 0;
        // Returns the version from the first row of version_info, the value that handleDbUpdate
        // overwrites.
        Cursor cursor = db.rawQuery("select version from version_info",null);
        cursor.moveToFirst();
        oldVersion = cursor.getInt(0);
        cursor.close();
        return oldVersion;

    }

    public List<String> getConditionWord(String word) {
        open();
        List<String> conditionWords = new ArrayList<>();
        if (!isOpen())
            return conditionWords;
        // Makes LIKE case-sensitive on this connection, so the prefix "ab" matches "abc" but not
        // "Abc". The setting stays in force for later queries on the same connection.
        db.execSQL("PRAGMA CASE_SENSITIVE_LIKE = ON");
        // Prefix search: word followed by % returns at most 10 matching words in sorted order.
        Cursor cursor = db.rawQuery("select word from collins where word like ? order by word limit 10", new String[]{word + "%"});
        while (cursor.moveToNext()){
            conditionWords.add(cursor.getString(0));
        }
        cursor.close();
        return conditionWords;
    }
}
