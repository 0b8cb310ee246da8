/*
 * Stores ad records and daily counters in a local SQLite database, reached through the one
 * instance that getInstance creates. On the first open(), the nested helper creates or upgrades
 * five tables: admob for full ad records, app_launch for a per-day launch count, new_open_admob
 * for versioned JSON entries keyed by id and type, and two per-day counter tables. Methods that
 * start with an isOpen()/open() check open the database lazily. The others use mSQLiteDatabase
 * directly and need an earlier open() on this instance. Per-day figures live either as one row per
 * day value or as JSON objects keyed by a yyyyMMdd string, and the getters fold today's entry back
 * into the beans they build.
 */
package com.velberia.admob;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velberia.util.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdmobDBManage {

    /**
     * File name handed to SQLiteOpenHelper, so every helper built by open() works on the same
     * database file.
     */
    private static final String DB_NAME = "admob.db";

    /**
     * Application context stored by getInstance; it is only used when open() builds a new helper.
     */
    private Context mMain;
    /**
     * Null until the first open(). After quit() the reference stays set but the connection is
     * closed, and isOpen() reports both cases as false.
     */
    private SQLiteDatabase mSQLiteDatabase = null;
    /**
     * Replaced by a fresh helper each time open() runs while the database is not open.
     */
    private DatabaseHelper mDatabaseHelper = null;
    private Object object = new Object();

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private AdmobDBManage(Context context) {
        mMain = context;
    }

    /**
     * Does nothing when the connection is already open. Otherwise it builds a new helper and calls
     * getWritableDatabase, which runs onCreate for a missing file or onUpgrade when the stored
     * version is below DB_VERSION. If the file cannot be opened, the SQLException reaches the
     * caller.
     */
    public void open() throws SQLException {
        if (isOpen()) {
            return;
        }
        synchronized (this) {
            mDatabaseHelper = new DatabaseHelper(mMain);
            mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
        }
    }

    /**
     * Lazily created single instance shared by every caller of getInstance.
     */
    private static AdmobDBManage mInstance = null;

    /**
     * Synchronized so that two first callers cannot build two managers. It keeps the application
     * context, so later context arguments are ignored. It does not open the database.
     */
    public synchronized static AdmobDBManage getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AdmobDBManage(context.getApplicationContext());
        }

        return mInstance;
    }

    /**
     * Closing the helper also closes its database, so isOpen() turns false. The lazy-opening
     * methods then reopen through a new helper, while the direct-access methods need open() called
     * again. Errors are printed and not rethrown.
     */
    public void quit() {
        try {
            if (isOpen() && mDatabaseHelper != null) {
                mDatabaseHelper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Read-then-write on the row for Utils.getCurrentDate(). A result of -1 means no such row, so
     * a row with count 1 is inserted. Otherwise count+1 is written back; for example, a stored 3
     * becomes 4. Because getADSuccessCount also returns -1 when its query throws, that case
     * inserts a new row too.
     */
    public void addADSuccessCount() {
        if (!this.isOpen()) {
            this.open();
        }
        int count = getADSuccessCount();
        if (count == -1) {
            String sql = "insert into new_open_admob_success_count (" + "count ,time) values (?,?)";
            Object[] bindArgs = {
                    1,
                    Utils.getCurrentDate(),
            };
            mSQLiteDatabase.execSQL(sql, bindArgs);
        } else {
            ContentValues values = new ContentValues();
            values.put("count", count + 1);
            // The where clause uses the same day value as the lookup, turned into a string, so
            // only today's row is changed.
            mSQLiteDatabase.update("new_open_admob_success_count", values, "time = ?", new String[]{"" + Utils.getCurrentDate()});
        }
    }

    /**
     * Returns the count from the first row whose time equals Utils.getCurrentDate(). It returns -1
     * when there is no such row or when the query throws, and the exception is only printed.
     */
    public int getADSuccessCount() {
        if (!this.isOpen()) {
            this.open();
        }
        Cursor cursor = null;
        int count = -1;
        try {
            cursor = mSQLiteDatabase.query("new_open_admob_success_count",
                    new String[]{
                            "count",
                    },
                    "time = ?",
                    new String[]{"" + Utils.getCurrentDate()}
                    , null, null, null);
            // The getCount check is an extra guard; moveToNext alone already fails on an empty
            // cursor and leaves count at -1.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
    /**
     * Same scheme as addADSuccessCount on the start-count table: no row for today inserts count 1,
     * and an existing count n is rewritten as n+1.
     */
    public void addADStartCount() {
        if (!this.isOpen()) {
            this.open();
        }
        int count = getADStartCount();
        if (count == -1) {
            String sql = "insert into new_open_admob_start_count (" + "count ,time) values (?,?)";
            Object[] bindArgs = {
                    1,
                    Utils.getCurrentDate(),
            };
            mSQLiteDatabase.execSQL(sql, bindArgs);
        } else {
            ContentValues values = new ContentValues();
            values.put("count", count + 1);
            mSQLiteDatabase.update("new_open_admob_start_count", values, "time = ?", new String[]{"" + Utils.getCurrentDate()});
        }
    }

    /**
     * Returns today's start count, or -1 when there is no row or the query fails.
     */
    public int getADStartCount() {
        if (!this.isOpen()) {
            this.open();
        }
        Cursor cursor = null;
        int count = -1;
        try {
            cursor = mSQLiteDatabase.query("new_open_admob_start_count",
                    new String[]{
                            "count",
                    },
                    "time = ?",
                    new String[]{"" + Utils.getCurrentDate()}
                    , null, null, null);
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Returns every new_open_admob row with no filter or order, and an empty list on an empty
     * table. expireTime is only copied into each bean; no row is dropped because of it here.
     */
    public ArrayList<AdmobBean> getNewExistsAdmobs() {
        if (!this.isOpen()) {
            this.open();
        }

        ArrayList<AdmobBean> admobs = new ArrayList<AdmobBean>();
        Cursor cursor = mSQLiteDatabase.query("new_open_admob",
                new String[]{
                        "id",
                        "version",
                        "type",
                        "expireTime",
                        "adjson",
                }, null,
                new String[]{
                }, null, null, null);
        while (cursor.moveToNext()) {
            AdmobBean admob = new AdmobBean();
            admob.setId(cursor.getInt(cursor.getColumnIndex("id")));
            admob.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            admob.setAdType(cursor.getInt(cursor.getColumnIndex("type")));
            admob.setAdJson(cursor.getString(cursor.getColumnIndex("adjson")));
            admob.setExpireTime(cursor.getLong(cursor.getColumnIndex("expireTime")));
            admobs.add(admob);
        }
        cursor.close();
        return admobs;
    }

    /**
     * Reads the version of the first row matching both id and type. It returns -1 when there is no
     * match or the query throws. (id, type) is not unique in the schema, so with duplicates the
     * row SQLite returns first wins.
     */
    public int getNewAdmobVersion(int id, int type) {
        if (!this.isOpen()) {
            this.open();
        }
        Cursor cursor = null;
        int count = -1;
        try {
            cursor = mSQLiteDatabase.query("new_open_admob",
                    new String[]{
                            "version",
                    },
                    "id = ? and type= ?",
                    new String[]{"" + id,"" + type}
                    , null, null, null);
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("version"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Returns the stored JSON text of the first row matching id and type. It returns the initial
     * empty string when there is no match or an exception occurs, and null when the adjson column
     * itself is NULL.
     */
    public String getNewAdmobJson(int id, int type) {
        if (!this.isOpen()) {
            this.open();
        }
        Cursor cursor = null;
        String json = "";
        try {
            cursor = mSQLiteDatabase.query("new_open_admob",
                    new String[]{
                            "adjson",
                    },
                    "id = ? and type= ?",
                    new String[]{"" + id,"" + type}
                    , null, null, null);
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                json = cursor.getString(cursor.getColumnIndex("adjson"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return json;
    }

    /**
     * Plain insert with no existence check, so calling it twice for one id and type leaves two
     * rows. SQLite matches column names case-insensitively, so adJson fills the adjson column.
     */
    public void addNewOpenAd(int id, int version, int adType, long expireTime, String ajson) {
        if (!this.isOpen()) {
            this.open();
        }
        String sql = "insert into new_open_admob (" + "id ,version,type,expireTime," + "adJson) values (?,?,?,?,?)";
        Object[] bindArgs = {
                id,
                version,
                adType,
                expireTime,
                ajson
        };
        mSQLiteDatabase.execSQL(sql, bindArgs);

    }

    /**
     * id and type are written back with the same values the where clause matches, so only version
     * actually changes. expireTime and adjson stay as stored, and nothing happens when no row
     * matches.
     */
    public void updateNewAd(int id, int version, int adType) {
        if (!this.isOpen()) {
            this.open();
        }
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("version", version);
        values.put("type", adType);
        mSQLiteDatabase.update("new_open_admob", values, "id = ? and type = ?", new String[]{id+"",adType+""});
    }
    /**
     * Removes every row with this id and type, duplicates included. Failures from opening or from
     * the SQL are printed and not thrown.
     */
    public void deleteNewAd(int id,int type) {
        try {
            if (!this.isOpen()) {
                this.open();
            }
            mSQLiteDatabase.execSQL("delete from new_open_admob where id = ? and type = ?", new String[]{String.valueOf(id),type+""});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * open() returns early when already open, so this only begins a transaction. Each call must be
     * paired with endTransaction. Without setTransactionSuccessful in between, endTransaction
     * rolls the work back.
     */
    public void beginTransaction() {
        open();
        mSQLiteDatabase.beginTransaction();
    }

    /**
     * Exceptions, such as ending when no transaction is active, are printed rather than thrown.
     */
    public void endTransaction() {
        try {
            mSQLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called inside a transaction started on this connection; Android throws
     * IllegalStateException otherwise.
     */
    public void setTransactionSuccessful() {
        mSQLiteDatabase.setTransactionSuccessful();
    }


    /**
     * Treats a never-opened manager (null database) and a closed one alike.
     */
    public boolean isOpen() {
        if (mSQLiteDatabase == null) {
            return false;
        } else {
            return mSQLiteDatabase.isOpen();
        }
    }

    /**
     * Requires an open database. The three per-day JSON columns are not set, so in a table built
     * by onCreate a new row gets their '{}' defaults. Returns the new rowid, or -1 when the insert
     * fails, for example because _id, the primary key, already exists.
     */
    public long insertAdmob(final AdmobBean admob) {
        ContentValues values = new ContentValues();
        // _time is stamped with the current milliseconds on each write, not taken from the bean.
        values.put("_time", System.currentTimeMillis());
        values.put("_id", admob.getId());
        values.put("_start_time", admob.getStartTime());
        values.put("_end_time", admob.getEndTime());
        values.put("_duration", admob.getDuration());
        values.put("_img_md5", admob.getImgMd5());
        values.put("_frequency", admob.getFrequency());
        values.put("_show_count", admob.getShowCount());
        values.put("_adurl", admob.getAdurl());
        values.put("_version", admob.getVersion());
        values.put("_img_url", admob.getImgUrl());
        values.put("_img_path", admob.getImgPath());
        values.put("_skip", admob.getSkip());
        values.put("_skip_re_show", admob.getSkipReShow());
        values.put("_launch_cycle", admob.getLaunchcycle());
        values.put("_is_jump",admob.getIsJump());
        values.put("_is_no_net_show", admob.getIsNoNetShow());
        values.put("_final_url", admob.getFinalUrl());
        values.put("_tags", admob.getTags());
        values.put("_background_image", admob.getBackgroundImage());
        values.put("_sdk_type", admob.getSdkType());
        values.put("_rank", admob.getRank());
        values.put("_is_deeplink", admob.getIsDeepLink());
        values.put("_pkg_name", admob.getPackageName());
        values.put("_uri_scheme", admob.getScheme());
        values.put("_apk_url", admob.getApkUrl());
        values.put("_downloaded_url", admob.getDownloadedUrl());
        values.put("_installed_url", admob.getInstalledUrl());
        values.put("_backup_img", admob.getBackupImgUrl());
        values.put("_is_video", admob.getIsVideo());
        values.put("_backup_img_path", admob.getBackupImgPath());
        values.put("_backup_img_md5", admob.getBackupImgMd5());

        values.put("_show_url", admob.getShowUrl());
        values.put("_click_url", admob.getClickUrl());
        values.put("_str_id", admob.getStrId());
        values.put("_ad_type", admob.getAdType());
        return mSQLiteDatabase.insert("admob", null, values);
    }

    /**
     * Requires an open database. Rewrites every column of the row whose _id equals the bean's id,
     * including the three JSON histories, so the bean should carry them, as the getAdmobBean
     * methods provide. Returns the number of changed rows, 0 when the id is absent.
     */
    public long updateAdmob(final AdmobBean admob) {
        ContentValues values = new ContentValues();
        values.put("_time", System.currentTimeMillis());
        values.put("_id", admob.getId());
        values.put("_start_time", admob.getStartTime());
        values.put("_end_time", admob.getEndTime());
        values.put("_duration", admob.getDuration());
        values.put("_img_md5", admob.getImgMd5());
        values.put("_frequency", admob.getFrequency());
        values.put("_show_count", admob.getShowCount());
        values.put("_adurl", admob.getAdurl());
        values.put("_version", admob.getVersion());
        values.put("_img_url", admob.getImgUrl());
        values.put("_img_path", admob.getImgPath());
        values.put("_skip", admob.getSkip());
        values.put("_skip_re_show", admob.getSkipReShow());
        values.put("_day_show_count", admob.getDayShowCountJson());
        values.put("_day_skip_count", admob.getSkipJson());
        values.put("_day_launch_time", admob.getLaunchJson());
        values.put("_launch_cycle", admob.getLaunchcycle());
        values.put("_is_jump",admob.getIsJump());
        values.put("_is_no_net_show", admob.getIsNoNetShow());
        values.put("_final_url", admob.getFinalUrl());
        values.put("_tags", admob.getTags());
        values.put("_background_image", admob.getBackgroundImage());
        values.put("_sdk_type",admob.getSdkType());
        values.put("_rank",admob.getRank());
        values.put("_is_deeplink", admob.getIsDeepLink());
        values.put("_pkg_name", admob.getPackageName());
        values.put("_uri_scheme", admob.getScheme());
        values.put("_apk_url", admob.getApkUrl());
        values.put("_downloaded_url", admob.getDownloadedUrl());
        values.put("_installed_url", admob.getInstalledUrl());
        values.put("_backup_img", admob.getBackupImgUrl());
        values.put("_is_video", admob.getIsVideo());
        values.put("_backup_img_path", admob.getBackupImgPath());
        values.put("_backup_img_md5", admob.getBackupImgMd5());

        values.put("_show_url", admob.getShowUrl());
        values.put("_click_url", admob.getClickUrl());
        values.put("_str_id", admob.getStrId());
        values.put("_ad_type", admob.getAdType());
        return mSQLiteDatabase.update("admob", values, "_id = ?", new String[]{
                String.valueOf(admob.getId())
        });
    }

    /**
     * Puts the bean's show count under today's yyyyMMdd key in the bean's day-show JSON and writes
     * the result to the row with the given id, which may differ from the bean's id. Example:
     * {"A":2} with show count 5 on day B becomes {"A":2,"B":5}.
     */
    public long addAdmobShowCount(final long id,final AdmobBean admob) {
        ContentValues values = new ContentValues();
        JSONObject json = new JSONObject();
        try {
            // exist data
            json = new JSONObject(admob.getDayShowCountJson());
            // update date json
            json.put(Utils.getFormattedDateStr("yyyyMMdd", System.currentTimeMillis()), admob.getShowCount());
        } catch (Exception e1) {
            // If the stored text cannot be parsed, json is still the empty object made above, so
            // the row's history is rewritten as {} without today's entry.
            e1.printStackTrace();
        }
        // Keeps the bean in step with what is written, so a later updateAdmob with the same bean
        // does not undo this change.
        admob.setDayShowCountJson(json.toString());
        values.put("_time", System.currentTimeMillis());
        values.put("_day_show_count", admob.getDayShowCountJson());
        return mSQLiteDatabase.update("admob", values, "_id = ?", new String[]{
                String.valueOf(id)
        });
    }

    /**
     * Returns the number of deleted rows, at most 1 because _id is the primary key.
     */
    public long deleteAdmob(long id) {
        return mSQLiteDatabase.delete("admob", "_id = ?", new String[]{
                String.valueOf(id)
        });
    }

    /**
     * Requires an open database. Selects rows whose _start_time..._end_time range contains time,
     * both ends inclusive, ordered by _rank ascending. time must use the same unit as the stored
     * range. Returns null when no row matches.
     */
    public AdmobBean getAdmobBeanByTime(long time) {
        AdmobBean admob = null;
        // The bound string is compared numerically, because columns declared long get numeric
        // affinity in SQLite.
        String timeStr = String.valueOf(time);
        Cursor cur = mSQLiteDatabase.query("admob", new String[]{
                "_time", "_id", "_start_time", "_end_time", "_duration", "_img_md5", "_frequency", "_show_count", "_adurl",
                "_version", "_img_url", "_img_path", "_skip", "_skip_re_show", "_day_show_count", "_day_skip_count","_launch_cycle",
                "_day_launch_time", "_is_jump", "_is_no_net_show", "_final_url", "_show_url", "_click_url", "_str_id", "_ad_type","_tags","_background_image",
                "_sdk_type","_rank","_is_deeplink","_pkg_name","_uri_scheme","_apk_url","_installed_url","_downloaded_url","_backup_img","_is_video","_backup_img_path","_backup_img_md5"
        }, "? <= _end_time and ? >= _start_time", new String[]{
                timeStr, timeStr
        }, null, null, "_rank");
        // moveToLast jumps to the highest _rank, and the break means at most one bean is built.
        // Example: active rows ranked 2 and 7 give the rank 7 row. SQLite sorts NULL first in
        // ascending order, so a NULL-rank row is chosen only if every match has NULL rank.
        while (cur.moveToLast()) {
            admob = new AdmobBean();
            admob.setTime(cur.getLong(cur.getColumnIndex("_time")));
            admob.setId(cur.getLong(cur.getColumnIndex("_id")));
            admob.setStartTime(cur.getLong(cur.getColumnIndex("_start_time")));
            admob.setEndTime(cur.getLong(cur.getColumnIndex("_end_time")));
            admob.setDuration(cur.getInt(cur.getColumnIndex("_duration")));
            admob.setImgMd5(cur.getString(cur.getColumnIndex("_img_md5")));
            admob.setFrequency(cur.getInt(cur.getColumnIndex("_frequency")));

            // A NULL history column falls back to {}, so the parse below yields 0 rather than
            // failing.
            String dayShow = cur.getString(cur.getColumnIndex("_day_show_count"));
            if (dayShow == null) {
                dayShow = "{}";
            }
            admob.setDayShowCountJson(dayShow);
            // The bean's show count is today's entry in the JSON, not the _show_count column.
            // optInt gives 0 for a missing key. Example: {"A":3} read on day A gives 3, on any
            // other day 0.
            String today = Utils.getFormattedDateStr("yyyyMMdd", System.currentTimeMillis());
            int dayCount = 0;
            try {
                JSONObject dayShowCountJson = new JSONObject(dayShow);
                dayCount = dayShowCountJson.optInt(today);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same folding for skips: setSkip gets today's count, and setSkipJson keeps the whole
            // history so a later updateAdmob writes it back intact.
            String skip = cur.getString(cur.getColumnIndex("_day_skip_count"));
            if (skip == null) {
                skip = "{}";
            }
            int skipCount = 0;
            try {
                JSONObject skipJson = new JSONObject(skip);
                skipCount = skipJson.optInt(today);
            } catch (Exception e) {
                e.printStackTrace();
            }
            admob.setShowCount(dayCount);
            admob.setAdurl(cur.getString(cur.getColumnIndex("_adurl")));
            admob.setVersion(cur.getInt(cur.getColumnIndex("_version")));
            admob.setImgUrl(cur.getString(cur.getColumnIndex("_img_url")));
            admob.setImgPath(cur.getString(cur.getColumnIndex("_img_path")));
            admob.setSkip(skipCount);
            admob.setSkipJson(skip);
            admob.setSkipReShow(cur.getInt(cur.getColumnIndex("_skip_re_show")));

            // The whole launch history is kept, so setAdmobShowTime can add today's entry without
            // losing earlier days.
            String launchJson = cur.getString(cur.getColumnIndex("_day_launch_time"));
            if (launchJson == null) {
                launchJson = "{}";
            }
            admob.setLaunchJson(launchJson);

            admob.setLaunchcycle(cur.getInt(cur.getColumnIndex("_launch_cycle")));
            admob.setIsJump(cur.getInt(cur.getColumnIndex("_is_jump")));

            admob.setIsNoNetShow(cur.getInt(cur.getColumnIndex("_is_no_net_show")));
            admob.setFinalUrl(cur.getString(cur.getColumnIndex("_final_url")));

            admob.setTags(cur.getString(cur.getColumnIndex("_tags")));
            admob.setShowUrl(cur.getString(cur.getColumnIndex("_show_url")));
            admob.setClickUrl(cur.getString(cur.getColumnIndex("_click_url")));
            admob.setStrId(cur.getString(cur.getColumnIndex("_str_id")));
            admob.setAdType(cur.getInt(cur.getColumnIndex("_ad_type")));
            admob.setBackgroundImage(cur.getString(cur.getColumnIndex("_background_image")));
            admob.setSdkType(cur.getInt(cur.getColumnIndex("_sdk_type")));

            admob.setIsDeepLink(cur.getInt(cur.getColumnIndex("_is_deeplink")));
            admob.setPackageName(cur.getString(cur.getColumnIndex("_pkg_name")));
            admob.setScheme(cur.getString(cur.getColumnIndex("_uri_scheme")));
            admob.setApkUrl(cur.getString(cur.getColumnIndex("_apk_url")));
            admob.setDownloadedUrl(cur.getString(cur.getColumnIndex("_downloaded_url")));
            admob.setInstalledUrl(cur.getString(cur.getColumnIndex("_installed_url")));

            admob.setBackupImgUrl(cur.getString(cur.getColumnIndex("_backup_img")));
            admob.setIsVideo(cur.getInt(cur.getColumnIndex("_is_video")));
            admob.setBackupImgPath(cur.getString(cur.getColumnIndex("_backup_img_path")));
            admob.setBackupImgMd5(cur.getString(cur.getColumnIndex("_backup_img_md5")));
            break;
        }
        cur.close();
        return admob;
    }

    /**
     * Requires an open database. _id is the primary key, so at most one row matches, and the
     * loop's break reads only that row. Show and skip counts are folded from today's JSON entries
     * as in getAdmobBeanByTime. Returns null when the id is absent.
     */
    public AdmobBean getAdmobBeanById(long id) {
        AdmobBean admob = null;
        String idStr = String.valueOf(id);
        Cursor cur = mSQLiteDatabase.query("admob", new String[]{
                "_time", "_id", "_start_time", "_end_time", "_duration", "_img_md5", "_frequency", "_show_count", "_adurl",
                "_version", "_img_url", "_img_path", "_skip", "_skip_re_show", "_day_show_count", "_day_skip_count", "_is_no_net_show", "_final_url", "_show_url", "_click_url", "_str_id", "_ad_type","_tags"
                ,"_background_image","_sdk_type","_is_deeplink","_pkg_name","_uri_scheme","_apk_url","_installed_url","_downloaded_url","_backup_img","_is_video","_backup_img_path","_backup_img_md5"
        }, "? = _id", new String[]{
                idStr
        }, null, null, null);
        while (cur.moveToNext()) {
            admob = new AdmobBean();
            admob.setTime(cur.getLong(cur.getColumnIndex("_time")));
            admob.setId(cur.getLong(cur.getColumnIndex("_id")));
            admob.setStartTime(cur.getLong(cur.getColumnIndex("_start_time")));
            admob.setEndTime(cur.getLong(cur.getColumnIndex("_end_time")));
            admob.setDuration(cur.getInt(cur.getColumnIndex("_duration")));
            admob.setImgMd5(cur.getString(cur.getColumnIndex("_img_md5")));
            admob.setFrequency(cur.getInt(cur.getColumnIndex("_frequency")));

            String dayShow = cur.getString(cur.getColumnIndex("_day_show_count"));
            if (dayShow == null) {
                dayShow = "{}";
            }
            admob.setDayShowCountJson(dayShow);
            String today = Utils.getFormattedDateStr("yyyyMMdd", System.currentTimeMillis());
            int dayCount = 0;
            try {
                JSONObject dayShowCountJson = new JSONObject(dayShow);
                dayCount = dayShowCountJson.optInt(today);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String skip = cur.getString(cur.getColumnIndex("_day_skip_count"));
            if (skip == null) {
                skip = "{}";
            }
            int skipCount = 0;
            try {
                JSONObject skipJson = new JSONObject(skip);
                skipCount = skipJson.optInt(today);
            } catch (Exception e) {
                e.printStackTrace();
            }
            admob.setShowCount(dayCount);
            admob.setAdurl(cur.getString(cur.getColumnIndex("_adurl")));
            admob.setVersion(cur.getInt(cur.getColumnIndex("_version")));
            admob.setImgUrl(cur.getString(cur.getColumnIndex("_img_url")));
            admob.setImgPath(cur.getString(cur.getColumnIndex("_img_path")));
            admob.setSkip(skipCount);
            admob.setSkipJson(skip);
            admob.setSkipReShow(cur.getInt(cur.getColumnIndex("_skip_re_show")));

            admob.setIsNoNetShow(cur.getInt(cur.getColumnIndex("_is_no_net_show")));
            admob.setFinalUrl(cur.getString(cur.getColumnIndex("_final_url")));

            admob.setTags(cur.getString(cur.getColumnIndex("_tags")));
            admob.setShowUrl(cur.getString(cur.getColumnIndex("_show_url")));
            admob.setClickUrl(cur.getString(cur.getColumnIndex("_click_url")));
            admob.setStrId(cur.getString(cur.getColumnIndex("_str_id")));
            admob.setAdType(cur.getInt(cur.getColumnIndex("_ad_type")));
            admob.setBackgroundImage(cur.getString(cur.getColumnIndex("_background_image")));
            admob.setSdkType(cur.getInt(cur.getColumnIndex("_sdk_type")));

            admob.setIsDeepLink(cur.getInt(cur.getColumnIndex("_is_deeplink")));
            admob.setPackageName(cur.getString(cur.getColumnIndex("_pkg_name")));
            admob.setScheme(cur.getString(cur.getColumnIndex("_uri_scheme")));
            admob.setApkUrl(cur.getString(cur.getColumnIndex("_apk_url")));
            admob.setDownloadedUrl(cur.getString(cur.getColumnIndex("_downloaded_url")));
            admob.setInstalledUrl(cur.getString(cur.getColumnIndex("_installed_url")));

            admob.setBackupImgUrl(cur.getString(cur.getColumnIndex("_backup_img")));
            admob.setIsVideo(cur.getInt(cur.getColumnIndex("_is_video")));
            admob.setBackupImgPath(cur.getString(cur.getColumnIndex("_backup_img_path")));
            admob.setBackupImgMd5(cur.getString(cur.getColumnIndex("_backup_img_md5")));
            break;
        }
        cur.close();
        return admob;
    }

    /**
     * Lists rows whose _end_time is strictly below the current time in seconds. Example: with
     * _end_time 1000, the row is left out at second 1000 and included from 1001. Only _id and
     * _img_path are filled in each bean.
     */
    public ArrayList<AdmobBean> getExpireAdmobs() {
        if (!isOpen()) {
            open();
        }
        ArrayList<AdmobBean> admobs = new ArrayList<AdmobBean>();
        String timeStr = String.valueOf(System.currentTimeMillis() / 1000);
        Cursor cursor = mSQLiteDatabase.query("admob", new String[]{
                "_id", "_img_path"
        }, "? > _end_time", new String[]{
                timeStr
        }, null, null, null);
        while (cursor.moveToNext()) {
            AdmobBean admob = new AdmobBean();
            admob.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            admob.setImgPath(cursor.getString(cursor.getColumnIndex("_img_path")));
            admobs.add(admob);
        }
        cursor.close();
        return admobs;
    }

    /**
     * Only rows whose _ad_type equals 1, carrying just _id and _version.
     */
    public ArrayList<AdmobBean> getExistsAdmobs() {
        if (!isOpen()) {
            open();
        }
        ArrayList<AdmobBean> admobs = new ArrayList<AdmobBean>();
        Cursor cursor = mSQLiteDatabase.query("admob", new String[]{
                "_id", "_version"
        }, "_ad_type = 1", new String[]{
        }, null, null, null);
        while (cursor.moveToNext()) {
            AdmobBean admob = new AdmobBean();
            admob.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            admob.setVersion(cursor.getInt(cursor.getColumnIndex("_version")));
            admobs.add(admob);
        }
        cursor.close();
        return admobs;
    }

    /**
     * Every admob row with no filter, filling only the image, backup-image and video fields of
     * each bean.
     */
    public ArrayList<AdmobBean> getExistsAdmobsImage() {
        if (!isOpen()) {
            open();
        }
        ArrayList<AdmobBean> admobs = new ArrayList<AdmobBean>();
        Cursor cursor = mSQLiteDatabase.query("admob", new String[]{
                "_id", "_img_path", "_img_url","_img_md5","_backup_img","_backup_img_path","_is_video",
                "_backup_img_md5"
        }, null, new String[]{
        }, null, null, null);
        while (cursor.moveToNext()) {
            AdmobBean admob = new AdmobBean();
            admob.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            admob.setImgPath(cursor.getString(cursor.getColumnIndex("_img_path")));
            admob.setImgUrl(cursor.getString(cursor.getColumnIndex("_img_url")));
            admob.setImgMd5(cursor.getString(cursor.getColumnIndex("_img_md5")));

            admob.setIsVideo(cursor.getInt(cursor.getColumnIndex("_is_video")));
            admob.setBackupImgPath(cursor.getString(cursor.getColumnIndex("_backup_img_path")));
            admob.setBackupImgUrl(cursor.getString(cursor.getColumnIndex("_backup_img")));
            admob.setBackupImgMd5(cursor.getString(cursor.getColumnIndex("_backup_img_md5")));
            admobs.add(admob);
        }
        cursor.close();
        return admobs;
    }
    /**
     * Stores today's app_launch count, taken from getCurrentLaunchTime, under today's key in the
     * bean's launch JSON, then writes it to the row with the bean's id. Example: after three
     * counted launches today, day A gives {"A":3}. With no onAppLaunch today the stored value is
     * 0. An unparsable history becomes {}.
     */
    public int setAdmobShowTime(final AdmobBean admob) {
        ContentValues values = new ContentValues();
        JSONObject json = new JSONObject();
        try {
            String date = admob.getLaunchJson();
            json = new JSONObject(date);
            json.put(Utils.getFormattedDateStr("yyyyMMdd", System.currentTimeMillis()), getCurrentLaunchTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        admob.setLaunchJson(json.toString());
        values.put("_time", System.currentTimeMillis());
        values.put("_day_launch_time", admob.getLaunchJson());
        return mSQLiteDatabase.update("admob", values, "_id = ?", new String[]{
                String.valueOf(admob.getId())
        });
    }

    /**
     * Returns without counting when the database has not been opened, so open() must run first.
     * The query and the write share one transaction. An existing row for today goes from n to n+1,
     * for example 2 to 3.
     */
    public void onAppLaunch() {
        if(!isOpen()) {
            return;
        }
        String date = Utils.getFormattedDateStr("yyyyMMdd", System.currentTimeMillis());
        mSQLiteDatabase.beginTransaction();
        Cursor cursor = mSQLiteDatabase.query("app_launch", new String[]{
                "_date", "_launch_count"
        }, "_date = ?", new String[]{
                date
        }, null, null, null);
        if (cursor.moveToNext()) {
            // Column 1 is _launch_count because of its place in the projection above.
            int count = cursor.getInt(1);
            ++count;
            ContentValues values = new ContentValues();
            values.put("_launch_count", count);
            mSQLiteDatabase.update("app_launch", values, "_date = ?", new String[]{
                    date
            });
        } else {
            ContentValues values = new ContentValues();
            values.put("_date", date);
            values.put("_launch_count", 1);
            // Deleting every row before inserting means the table keeps only the current day's
            // row, so earlier days' counts are discarded.
            mSQLiteDatabase.delete("app_launch", null, null);
            mSQLiteDatabase.insert("app_launch", null, values);
        }
        mSQLiteDatabase.setTransactionSuccessful();
        mSQLiteDatabase.endTransaction();
        cursor.close();
    }

    /**
     * Returns today's _launch_count from app_launch, or 0 when no row for today exists. It does
     * not open the database itself.
     */
    public int getCurrentLaunchTime() {
        int r = 0;
        String date = Utils.getFormattedDateStr("yyyyMMdd", System.currentTimeMillis());
        Cursor cursor = mSQLiteDatabase.query("app_launch", new String[]{
                "_date", "_launch_count"
        }, "_date = ?", new String[]{
                date
        }, null, null, null);
        if (cursor.moveToNext()) {
            r = cursor.getInt(1);
        }
        cursor.close();
        return r;
    }

    /**
     * Sets _end_time to now in seconds, the unit getExpireAdmobs compares against, so the row
     * appears there from the next second on. The row also stops matching getAdmobBeanByTime for
     * later times in that unit.
     */
    public void updateEndTime(final long id){
        ContentValues values = new ContentValues();
        values.put("_end_time", System.currentTimeMillis() / 1000);
        mSQLiteDatabase.update("admob",values,"_id = ?",new String[] { String.valueOf(id) });
    }

    /**
     * Owns schema creation and migration; open() builds a new one each time it reconnects.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Stored in the database file. Raising it makes the next open() call onUpgrade with the
         * old number, so each schema change needs both an onCreate edit and a new onUpgrade block.
         */
        private static final int DB_VERSION = 11;
        Context context;

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            this.context = context;
        }

        /**
         * Runs only when the file does not exist yet and builds the newest schema in one step. The
         * per-day JSON columns default to '{}'.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(
                    "create table admob(_time long, _id long PRIMARY KEY, _start_time long, _end_time long, _duration int, _img_md5 text, _frequency int, _show_count integer, _adurl text, _version int, _img_url text, _img_path text, _skip int, _skip_re_show int, _day_show_count text default '{}', _day_skip_count text default '{}', _day_launch_time text default '{}', _launch_cycle int default 0, _is_no_net_show int, _is_jump int, _final_url text, _click_url text, _show_url text, _str_id text" +
                            ", _ad_type int default 0" +
                            ", _tags text" +
                            ", _background_image text" +
                            ", _sdk_type int" +
                            ", _rank int" +
                            ", _is_deeplink int" +
                            ", _pkg_name text" +
                            ", _uri_scheme text" +
                            ", _apk_url text" +
                            ", _downloaded_url text" +
                            ", _installed_url text" +
                            ", _backup_img text" +
                            ", _is_video int" +
                            ", _backup_img_path text" +
                            ", _backup_img_md5 text" +
                            ")");

            // No key column; onAppLaunch's delete-then-insert keeps a single current-day row.
            db.execSQL("create table app_launch(_date string, _launch_count int)");
            // _id is an integer primary key, so SQLite assigns it as the rowid. (id, type) has no
            // uniqueness constraint.
            db.execSQL(
                    "create table new_open_admob(_id integer primary key,id int,version int,type int , expireTime long,adjson text)"
            );
            db.execSQL(
                    "create table new_open_admob_success_count(_id integer primary key,count int,time long)"
            );
            db.execSQL(
                    "create table new_open_admob_start_count(_id integer primary key,count int,time long)"
            );
        }

        /**
         * The blocks are cumulative: each runs when oldVersion is at or below its threshold.
         * Example: upgrading from 6 adds _rank, then runs the 7, 8, 9 and 10 blocks in that order.
         * The equality test for version 1 acts like the others, since SQLiteOpenHelper versions
         * start at 1.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion == 1) {
                db.execSQL("alter table admob add _is_no_net_show int");
            }
            if (oldVersion <= 2) {
                db.execSQL("alter table admob add _final_url text");
            }
            if (oldVersion <= 3) {
                db.execSQL("alter table admob add _click_url text");
                db.execSQL("alter table admob add _show_url text");
                db.execSQL("alter table admob add _str_id text");
                db.execSQL("alter table admob add _ad_type int default 0");
            }
            if (oldVersion <= 4) {
                db.execSQL("alter table admob add _tags text");
            }
            if (oldVersion <= 5) {
                db.execSQL("alter table admob add _background_image text");
                db.execSQL("alter table admob add _sdk_type int");
            }
            if (oldVersion <= 6) {
                db.execSQL("alter table admob add _rank int");
            }
            if (oldVersion <= 7) {
                db.execSQL("alter table admob add _is_deeplink int");
                db.execSQL("alter table admob add _pkg_name int");
                db.execSQL("alter table admob add _uri_scheme int");
                db.execSQL("alter table admob add _apk_url int");
                db.execSQL("alter table admob add _installed_url int");
                db.execSQL("alter table admob add _downloaded_url int");
            }
            if (oldVersion <= 8) {
                db.execSQL("alter table admob add _backup_img text");
                db.execSQL("alter table admob add _backup_img_path text");
                db.execSQL("alter table admob add _is_video int");
            }
            if (oldVersion <= 9) {
                db.execSQL("alter table admob add _backup_img_md5 text");
            }
            // Repeats the three create statements from onCreate, so a change to those tables must
            // be made in both places.
            if (oldVersion <= 10) {
                db.execSQL(
                        "create table new_open_admob(_id integer primary key,id int,version int,type int , expireTime long,adjson text)"
                );
                db.execSQL(
                        "create table new_open_admob_success_count(_id integer primary key,count int,time long)"
                );
                db.execSQL(
                        "create table new_open_admob_start_count(_id integer primary key,count int,time long)"
                );
            }
        }
    }
}
