package com.velberia.support.stat.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velberia.support.stat.config.FrequentAgent;

/**
 * The statistics database: general, count and flow events, and exceptions.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "stat_sdk.db";
    private static final int DB_VERSION = 1;
    /**
     * The field is volatile so double-checked locking never hands another thread a half-built
     * helper.
     */
    private static volatile DBOpenHelper sInstance;

    private DBOpenHelper() {
        // The context comes from the SDK config, which must be set before getInstance is first
        // called.
        super(FrequentAgent.mConf.getContext(), DB_NAME, null, DB_VERSION);
    }

    public static DBOpenHelper getInstance() {
        if (sInstance == null) {
            synchronized (DBOpenHelper.class) {
                if (sInstance == null) {
                    sInstance = new DBOpenHelper();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first made; changes to these tables reach
        // existing files only through DB_VERSION and onUpgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_event_general (id INTEGER PRIMARY KEY AUTOINCREMENT, event_name TEXT, "
                + "event_time INTEGER, event_params TEXT, session_id TEXT, event_logic_id TEXT, app_version TEXT, "
                + "created INTEGER, updated INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_event_count (id INTEGER PRIMARY KEY AUTOINCREMENT, event_name TEXT, "
                + "event_time INTEGER, event_count INTEGER, app_version TEXT, created INTEGER, updated INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_event_flow (id INTEGER PRIMARY KEY AUTOINCREMENT, event_name TEXT, "
                + "event_time INTEGER, app_version TEXT, created INTEGER, updated INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_exception (id INTEGER PRIMARY KEY AUTOINCREMENT, exception_key TEXT, "
                + "exception_count INTEGER, exception_stack TEXT, exception_extend TEXT, exception_first_time INTEGER, "
                + "exception_current_time INTEGER, app_version TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
