/*
 * Stores analytics records in an SQLite database for later upload: crash stack traces, user click
 * events, app launch sessions, per-day event counts and free-form JSON "type3" events, one table
 * each. One helper instance shares one cached writable connection, and the public accessors hold
 * the instance lock. Each row moves through an upload-status cycle. Inserts write ORIGINAL. The
 * leaf query of each table first marks its matching rows STRUCTURED and then reads only STRUCTURED
 * rows. updateAllStructuredDataAsUploaded turns STRUCTURED into UPLOADED, and the no-argument
 * deleteTable removes UPLOADED rows. Callers walk each table top-down, for example accounts, then
 * event names, then dates, then the stored JSON.
 */
package com.velberia.KSO.stat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.velberia.KSO.stat.Events.KSOHistory;
import com.velberia.KSO.stat.Events.UserClickEventInfo;
import com.velberia.KSO.stat.Utils.DESUtil;
import com.velberia.KSO.stat.Utils.LogUtil;
import com.velberia.KSO.stat.tables.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDatabaseHelper extends SQLiteOpenHelper {

  private final static String DB_NAME = "KSOStat.db";

  /**
   * Schema version passed to SQLiteOpenHelper. onUpgrade has one "oldVersion < n" block per step
   * up to 8, so raising this needs a matching block there, and the create strings below must
   * already hold the new layout for fresh installs.
   */
  private static int DB_VERSION = 8;
  /**
   * Cached connection used by every read and write. checkWritableDatabase replaces it when it is
   * null, closed or read-only. It is static, but only the singleton instance touches it.
   */
  private static SQLiteDatabase mWritableDatabase;
  /**
   * Created lazily by getInstance and stays null while only null contexts have been passed.
   */
  private static StatisticsDatabaseHelper mInstance;
  private static final String TAG = KSOStat.TAG;
  /**
   * Selection fragments. Each "?" is bound to the next entry of the whereArgs array, so the
   * argument order must follow the column order of the built clause: "account =? and eventName =?
   * " takes {user, eventName}.
   */
  private final String EQUAL = " =? ";
  private final String NEQ = " !=? ";
  private final String EQUAL_AND = " =? and ";
  /**
   * 崩溃信息表 md5 具有唯一性 只保存不同md5值的错误堆栈信息
   */
  private static final String CRASH_TAB = "create table if not exists CrashInfo("
      + "_id integer primary key autoincrement," + "md5 text," + "crashVersion text,"
      + "stackTrace text," + "crashTime bigint," + "uploadStatus text" + ")";
  /**
   * 用户点击事件表 EventID 定义点击事件的唯一名称 EventActiveEmailAccount 用户邮件账号
   * EventTime 事件时间
   * 
   */
  private static final String USER_CLICK_EVENT_TABLE = "create table if not exists UserClickEvents("
      + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
      + "EventID text,"
      + "EventTime text,"
      + "EventActiveEmailAccount text," + "uploadStatus text" + ")";
  /**
   * 应用启动状态表
   * startTime 启动时间
   * endTime 终止时间
   */
  private static final String CREATE_USAGE_HISTORY_TABLE = "create table if not exists UsageHistory("
      + "_id integer primary key autoincrement,"
      + "startTime long,"
      + "endTime long," + "appRunState text," + "uploadStatus text" + ")";
  /**
   * 次数类事件 account 邮箱账号
   * eventName 事件名称
   * eventCount 事件次数
   * eventDate 事件日期
   */
  private static final String COUNT_EVENT_TABLE = "create table if not exists CountEvents("
      + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
      + "account text,"
      + "eventName text,"
      + "eventCount integer,"
      + "eventDate text," + "uploadStatus text" + ")";
  /**
   * 新事件类型，以json形式存入表中上传，type3事件表
   * account 邮箱账号
   * eventName 事件名称
   * eventJson 事件json对象
   * eventDate 事件时间
   */
  private static final String TYPE3_EVENT_TABLE = "create table if not exists Type3EventTable("
      + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "account text,"
      + "eventName text," + "eventJson text," + "eventDate text,"
      + "uploadStatus text" + ")";

  /**
   * Private, so every caller goes through getInstance and shares the one cached connection.
   */
  private StatisticsDatabaseHelper(Context context) {
    super(context, DB_NAME, null, DB_VERSION);
  }

  /**
   * Double-checked creation. The outer test skips the lock once the instance exists, and the inner
   * test stops two threads that both saw null from building two helpers. Once the instance exists
   * the context argument is ignored; before that, a null context makes this return null.
   */
  public static StatisticsDatabaseHelper getInstance(Context context) {
    if (mInstance == null) {
      synchronized (StatisticsDatabaseHelper.class) {
        if (mInstance == null) {
          if (context != null) {
            mInstance = new StatisticsDatabaseHelper(context);
          } else {
            LogUtil.e(TAG,
                "Init StatisticsDatabaseHelper failed because of null context.");
          }
        }
      }
    }
    return mInstance;
  }

  /**
   * Returns true when mWritableDatabase can take writes. An open, writable cached handle is
   * reused; otherwise the helper opens the database, which runs onCreate or onUpgrade on first
   * use, and caches the result. Every accessor calls this first and skips its work, returning its
   * empty or null result, when it yields false.
   */
  private synchronized boolean checkWritableDatabase() {
    if (mWritableDatabase != null && !mWritableDatabase.isReadOnly()
        && mWritableDatabase.isOpen()) {
      return true;
    }
    // mInstance is the only helper ever built, so this opens the same helper's database.
    SQLiteDatabase writableDatabase = mInstance.getWritableDatabase();
    if (writableDatabase != null && !writableDatabase.isReadOnly()) {
      mWritableDatabase = writableDatabase;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Runs on the first open of an empty database and creates all five tables with their
   * uploadStatus columns already in place.
   */
  @Override
  public synchronized void onCreate(SQLiteDatabase db) {
    db.execSQL(CRASH_TAB);
    db.execSQL(USER_CLICK_EVENT_TABLE);
    db.execSQL(CREATE_USAGE_HISTORY_TABLE);
    db.execSQL(COUNT_EVENT_TABLE);
    db.execSQL(TYPE3_EVENT_TABLE);
  }

  /**
   * The blocks are not exclusive: each one runs for every older version, in ascending order, so a
   * database at version 5 runs the <6, <7 and <8 steps. The column checks skip columns that are
   * already present, such as those in a table just created from the current create strings during
   * this same upgrade.
   */
  @Override
  public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion,
      final int newVersion) {
    LogUtil.d(TAG, "Upgrade from v" + oldVersion + " to " + newVersion);

    if (oldVersion < 3) {
      final String FIELD_NAME = "appRunState";
      if (!isColumnExist(db, "UsageHistory", FIELD_NAME)) {
        // Sessions already stored get appRunState "done", so setUsageDurationsForEachDay counts
        // them as finished.
        db.execSQL("alter table UsageHistory add appRunState text default done");
      }
    }

    if (oldVersion < 4) {
      // "if not exists" makes this a no-op when the table is already present.
      db.execSQL(COUNT_EVENT_TABLE);
    }

    if (oldVersion < 5) {
      final String FIELD_NAME = "account";
      if (!isColumnExist(db, "CountEvents", FIELD_NAME)) {
        db.execSQL("alter table CountEvents add account text ");
      }
    }

    if (oldVersion < 6) {
      db.execSQL(TYPE3_EVENT_TABLE);
    }

    if (oldVersion < 7) {
      // No method in this helper creates CustomEvents; this step only removes the table when it
      // exists.
      db.execSQL("drop table if exists CustomEvents");
    }

    // Adds uploadStatus to each table that lacks it. The ORIGINAL default puts every row already
    // stored into the next collection.
    if (oldVersion < 8) {
      String FIELD_NAME = "uploadStatus";
      if (!isColumnExist(db, "CountEvents", FIELD_NAME)) {
        db.execSQL("alter table CountEvents" + " add " + FIELD_NAME
            + " text default " + Table.uploadStatus.ORIGINAL);
      }
      if (!isColumnExist(db, "CrashInfo", FIELD_NAME)) {
        db.execSQL("alter table CrashInfo" + " add " + FIELD_NAME
            + " text default " + Table.uploadStatus.ORIGINAL);
      }
      if (!isColumnExist(db, "Type3EventTable", FIELD_NAME)) {
        db.execSQL("alter table Type3EventTable" + " add " + FIELD_NAME
            + " text default " + Table.uploadStatus.ORIGINAL);
      }
      if (!isColumnExist(db, "UsageHistory", FIELD_NAME)) {
        db.execSQL("alter table UsageHistory" + " add " + FIELD_NAME
            + " text default " + Table.uploadStatus.ORIGINAL);
      }
      if (!isColumnExist(db, "UserClickEvents", FIELD_NAME)) {
        db.execSQL("alter table UserClickEvents" + " add " + FIELD_NAME
            + " text default " + Table.uploadStatus.ORIGINAL);
      }
    }
  }

  /**
   * 插入
   * 
   * @param eventName
   *          事件名称
   * @param eventJson
   *          事件json格式内容
   * @param eventAccount
   *          事件属主，邮箱账号
   * @param eventDate
   *          事件时间，时间戳精确到毫秒
   */
  public synchronized void insertType3Event(String eventName, String eventJson,
      String eventAccount, long eventDate) {
    if (checkWritableDatabase()) {
      try {
        ContentValues content = new ContentValues();
        content.put("account", eventAccount);
        content.put("eventName", eventName);
        content.put("eventJson", eventJson);
        // eventDate is a text column, so SQLite stores the millisecond value as its decimal
        // string, e.g. 12345 as "12345". The date query returns that string, and
        // getType3EventsByTimeAndNameAndAccount must be given the same string.
        content.put("eventDate", eventDate);
        content.put("uploadStatus", String.valueOf(Table.uploadStatus.ORIGINAL));
        // A full disk is caught and the event is dropped. Other SQLite errors propagate to the
        // caller.
        mWritableDatabase.insert("Type3EventTable", null, content);
      } catch (SQLiteFullException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 获取用户列表
   * 
   * @return
   */
  public synchronized List<String> getDistinctType3EventUsers() {
    List<String> users = new ArrayList<String>();
    if (checkWritableDatabase()) {
      Cursor c = null;
      try {
        // query(true, ...) is SELECT DISTINCT, so each account appears once whatever its rows'
        // upload status; a NULL account appears as a single null entry.
        c = mWritableDatabase.query(true, "Type3EventTable",
            new String[] { "account" }, null, null, null, null, null, null);
        if (c != null) {
          if (c.moveToFirst()) {
            do {
              String string = c.getString(c.getColumnIndex("account"));
              users.add(string);
            } while (c.moveToNext());
          }
        }
      } catch (Exception e) {
        // Any failure leaves the list holding the rows read so far, possibly none.
        e.printStackTrace();
      } finally {
        if (c != null) {
          c.close();
        }
      }
    }
    return users;
  }

  /**
   * 按用户获取事件名称列表
   * 
   * @param user
   *          用户账号
   * @return
   */
  public List<String> getDistinctType3EventNameByAccount(String user) {

    // Empty when the database is not writable or the account has no rows.
    List<String> events = new ArrayList<String>();

    synchronized (this) {
      if (checkWritableDatabase()) {
        Cursor c = null;
        try {
          // Distinct event names of one account across all upload states. Unlike the account
          // query, exceptions here reach the caller; the finally block only closes the cursor.
          c = mWritableDatabase.query(true, "Type3EventTable",
              new String[] { "eventName" }, "account" + EQUAL,
              new String[] { user }, null, null, null, null);
          if (c != null) {
            if (c.moveToFirst()) {
              do {
                String string = c.getString(c.getColumnIndex("eventName"));
                events.add(string);
              } while (c.moveToNext());
            }
          }
        } finally {
          if (c != null) {
            c.close();
          }
        }

      }
    }

    return events;
  }

  /**
   * 按用户名称以及事件名称获取时间
   * 
   * @param user
   * @param eventName
   * @return
   */
  public List<String> getDistinctType3EventTimeByNameAndAccount(String user,
      String eventName) {
    synchronized (this) {
      List<String> times = new ArrayList<String>();
      Cursor c = null;
      try {
        // A null or empty name ends the call before the database is touched; the finally block
        // then runs with a null cursor.
        if (TextUtils.isEmpty(eventName)) {
          return times;
        }
        if (checkWritableDatabase()) {
          // Distinct eventDate strings for the account and name pair; these are the values the
          // leaf query below expects as eventDate.
          c = mWritableDatabase.query(true, "Type3EventTable",
              new String[] { "eventDate" }, "account" + EQUAL_AND
                  + "eventName" + EQUAL, new String[] { user,
                  eventName }, null, null, null, null);
          if (c != null) {
            if (c.moveToFirst()) {
              do {
                String string = c.getString(c.getColumnIndex("eventDate"));
                times.add(string);
              } while (c.moveToNext());
            }
          }
        }
      } finally {
        if (c != null) {
          c.close();
        }
      }
      return times;
    }
  }

  /**
   * 按事件获取具体事件
   * 
   * @param user
   * @param eventName
   * @param eventDate
   * @return
   */
  public synchronized List<String> getType3EventsByTimeAndNameAndAccount(
      String user, String eventName, String eventDate) {

    List<String> logs = new ArrayList<String>();

    // Both eventName and eventDate must be non-empty; user is not checked.
    if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(eventDate)) {
      return logs;
    }
    Cursor c = null;
    try {

      if (checkWritableDatabase()) {

        // Promote, then read. Every row matching date, account and name becomes STRUCTURED
        // whatever its previous status, including UPLOADED rows not yet deleted. The query then
        // returns exactly those rows, so what is returned is what
        // updateAllStructuredDataAsUploaded later marks UPLOADED.
        ContentValues cv = new ContentValues();
        cv.put("uploadStatus",
            String.valueOf(Table.uploadStatus.STRUCTURED));
        mWritableDatabase.update("Type3EventTable", cv,
            "eventDate" + EQUAL_AND + "account" + EQUAL_AND + "eventName"
                + EQUAL, new String[] { eventDate, user,
                eventName });

        // _id is fetched, but only eventJson is read into the result.
        c = mWritableDatabase.query("Type3EventTable",
            new String[] { "eventJson", "_id" }, "eventDate" + EQUAL_AND
                + "account" + EQUAL_AND + "eventName" + EQUAL_AND
                + "uploadStatus" + EQUAL,
            new String[] { eventDate, user, eventName,
                String.valueOf(Table.uploadStatus.STRUCTURED) },
            null, null, null);

        if (c != null) {
          if (c.moveToFirst()) {
            do {
              String string = c.getString(c.getColumnIndex("eventJson"));
              logs.add(string);
            } while (c.moveToNext());
          }
        }
      }
    } catch (SQLiteFullException e) {
      e.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return logs;
  }

  /**
   * 数据库降级时只记录日志
   */
  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Overriding replaces SQLiteOpenHelper's default, which throws on a downgrade. The tables stay
    // as they are, and the helper records the lower version.
    LogUtil.d(TAG, "Downgrade from v" + oldVersion + " to " + newVersion);
  }

  /**
   * 查询日期对应时长数据
   * 
   * @return usagelist
   */
  public synchronized List<KSOHistory> getUsageHistoryList() {
    // Works in two passes under the same lock. The first pass builds one KSOHistory per distinct
    // start day; the second appends the duration of each finished session to its day.
    List<KSOHistory> usagelist = getUsageDateList();
    setUsageDurationsForEachDay(usagelist);
    return usagelist;
  }

  private void setUsageDurationsForEachDay(List<KSOHistory> usagelist) {
    Cursor c = null;
    try {
      if (checkWritableDatabase()) {

        // Marks every "done" session STRUCTURED, including UPLOADED ones not yet deleted, then
        // reads back only rows that are both done and STRUCTURED. Running sessions keep their
        // status and are neither counted nor collected.
        ContentValues cv = new ContentValues();
        String value = String.valueOf(Table.uploadStatus.STRUCTURED);
        cv.put("uploadStatus", value);
        mWritableDatabase.update("UsageHistory", cv,
            "appRunState" + EQUAL, new String[] { "done" });
        c = mWritableDatabase.query("UsageHistory",
            null, "appRunState" + EQUAL_AND + "uploadStatus"
                + EQUAL, new String[] { "done", value },
            null, null, null);

        if (c != null) {
          if (c.moveToFirst()) {
            do {
              long startTimeStamp = c.getLong(c
                  .getColumnIndex("startTime"));
              long endTimeStamp = c.getLong(c
                  .getColumnIndex("endTime"));
              // Only positive, strictly ordered pairs count. A session whose endTime is 0 or equal
              // to its start is logged and skipped.
              if ((startTimeStamp > 0) && (endTimeStamp > 0)
                  && endTimeStamp > startTimeStamp) {
                long todayTimeStamp = DESUtil
                    .convertTimestampToDateTimestamp(startTimeStamp);
                // Uses integer division: a start of 1000 and an end of 62500 give 61500 / 1000 =
                // 61, so the remainder is dropped.
                long duration = (endTimeStamp - startTimeStamp) / 1000;
                // Linear match on the day key, stopping at the first hit. A session whose key is
                // not in the list is dropped.
                for (KSOHistory timelist : usagelist) {
                  if (todayTimeStamp == timelist.getUsageDate()) {
                    timelist.getUsageDurationList().add(duration);
                    break;
                  }
                }
              } else {
                LogUtil.e(TAG, "startTime " + startTimeStamp
                    + " or endTime " + endTimeStamp
                    + " is illegal, ignore it.");
              }
            } while (c.moveToNext());
          }
        }
      }
    } catch (Exception e) {
      // On failure the durations already appended stay in the list, and the rest are missing.
      LogUtil.e(TAG, "getUsageHistoryList got exception: " + e.getMessage());
      e.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
  }

  /**
   * 查询启动日期
   * 
   * @return timelist
   */
  private List<KSOHistory> getUsageDateList() {
    // timeList holds the keys already turned into KSOHistory objects, so each key appears once, in
    // the order the cursor first meets it.
    List<Long> timeList = new ArrayList<Long>();
    List<KSOHistory> timelist = new ArrayList<KSOHistory>();
    Cursor c = null;
    try {
      if (checkWritableDatabase()) {
        // Reads every session whatever its run or upload state. A day whose sessions are all
        // running or have bad end times therefore still gets an entry, with an empty duration
        // list.
        c = mWritableDatabase.query("UsageHistory",
            new String[] { "startTime" }, null, null, null, null, null);
        if (c != null) {
          if (c.moveToFirst()) {
            do {
              long startTimeStamp = c.getLong(c
                  .getColumnIndex("startTime"));
              if (startTimeStamp <= 0) {
                LogUtil.e(TAG, "startTime " + startTimeStamp
                    + " is illegal, ignore it.");
                // Inside a do-while, continue jumps to the moveToNext() test, so reading carries
                // on with the next row.
                continue;
              }

              // Start times that DESUtil maps to the same value share one KSOHistory entry.
              long timeStamp = DESUtil
                  .convertTimestampToDateTimestamp(startTimeStamp);
              if (!timeList.contains(timeStamp)) {
                timeList.add(timeStamp);
                KSOHistory usagetime = new KSOHistory(timeStamp);
                timelist.add(usagetime);
              }
            } while (c.moveToNext());
          }
        }
      }
    } catch (Exception e) {
      LogUtil.e(TAG, "getUsageDateList got exception: " + e.getMessage());
      e.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }

    return timelist;
  }

  /**
   * 统计应用状态更新函数
   * 
   */
  public synchronized void updateAllStatusAsDone() {
    // Turns every running session into done, which lets setUsageDurationsForEachDay count it; the
    // stored endTime is kept as is.
    if (checkWritableDatabase()) {
      ContentValues value = new ContentValues();
      value.put("appRunState", "done");
      mWritableDatabase.update("UsageHistory", value,
          "appRunState" + EQUAL, new String[] { "running" });
    }
  }

  /**
   * 写入新的App启动记录并返回ID
   * 
   * @param startTime
   * @param endTime
   * @return id
   * 
   */
  public synchronized long insertNewUsageHistory(long startTime, long endTime) {
    // Returns the new row's _id for updateUsageHistoryEndTime and updateUsageHistoryAppState. It
    // returns -1 when the database is not writable, the disk is full or the insert reports
    // failure. New sessions start as running.
    if (checkWritableDatabase()) {
      long id = -1;
      try {
        ContentValues value = new ContentValues();
        value.put("startTime", startTime);
        value.put("endTime", endTime);
        value.put("appRunState", "running");
        value.put("uploadStatus", String.valueOf(Table.uploadStatus.ORIGINAL));
        id = mWritableDatabase.insert("UsageHistory", null, value);
      } catch (SQLiteFullException e) {
        e.printStackTrace();
      }
      return id;
    }
    return -1;
  }

  /**
   * 更新应用启动记录结束时间
   * 
   * @param id
   * @param endTime
   * 
   */
  public synchronized void updateUsageHistoryEndTime(long id, long endTime) {
    if (checkWritableDatabase()) {
      ContentValues value = new ContentValues();
      value.put("endTime", endTime);
      // The id is bound as a string. An id of -1 from a failed insert matches no row, so the
      // update changes nothing.
      String sid = String.valueOf(id);
      mWritableDatabase.update("UsageHistory", value,
          "_id" + EQUAL, new String[] { sid });
    }
  }

  /**
   * 更新应用的统计状态值
   * 
   * @param id
   * @param state
   * 
   */
  public synchronized void updateUsageHistoryAppState(long id, String state) {
    if (checkWritableDatabase()) {
      ContentValues value = new ContentValues();
      // state is stored as given. Within this helper only "running" and "done" are acted on.
      value.put("appRunState", state);
      String sid = String.valueOf(id);
      mWritableDatabase.update("UsageHistory", value,
          "_id" + EQUAL, new String[] { sid });
    }
  }

  /**
   * 插入崩溃信息，相同的md5记录只保留一份
   * 
   * @param error
   * 
   */
  public synchronized void insertCrashInfo(MailError error) {
    // A null md5 stores nothing. The lookup before the insert is what keeps one row per md5, since
    // the table has no unique constraint. Both run under the instance lock, so two callers of this
    // method cannot both insert the same md5.
    String md5 = error.getMD5();
    if (md5 != null) {
      Cursor c = null;
      if (checkWritableDatabase()) {
        try {
          c = mWritableDatabase.query("CrashInfo", null, "md5"
              + EQUAL, new String[] { md5 }, null, null, null);
          if ((c != null) && (c.getCount() > 0)) {
            // The finally block still closes the cursor on this early return.
            return;
          } else {
            mWritableDatabase.insert("CrashInfo", null,
                error.getContentValues());
          }
        } catch (SQLiteFullException e) {
          e.printStackTrace();
        } finally {
          if (c != null) {
            c.close();
          }
        }
      }
    }
  }

  /**
   * 写入用户点击事件
   * 
   * @param eventInfo
   * 
   */
  public synchronized void insertUserClickEvent(UserClickEventInfo eventInfo) {
    if (checkWritableDatabase()) {
      try {
        // The column values come from UserClickEventInfo.getContentValues, so its keys must match
        // the UserClickEvents columns.
        mWritableDatabase.insert("UserClickEvents", null,
            eventInfo.getContentValues());
      } catch (SQLiteFullException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 查询用户点击事件
   * 
   * @param user
   *          用户账号
   * @return 事件ID列表
   * 
   */
  public List<String> getUserClickEventEventIDByUser(String user) {
    synchronized (this) {
      // Stays null when the database is not writable; otherwise it becomes a list, possibly empty.
      List<String> list = null;
      if (checkWritableDatabase()) {
        Cursor c = null;
        try {
          // Distinct EventIDs of the account across all upload states. Exceptions reach the caller
          // after the cursor is closed.
          c = mWritableDatabase.query(true,
              "UserClickEvents",
              new String[] { "EventID" }, "EventActiveEmailAccount"
                  + EQUAL, new String[] { user }, null,
              null, null, null);
          list = new ArrayList<String>();
          if (c != null) {
            if (c.moveToFirst()) {
              do {
                String string = c.getString(c
                    .getColumnIndex("EventID"));
                list.add(string);
              } while (c.moveToNext());
            }
          }
        } finally {
          if (c != null) {
            c.close();
          }
        }
      }
      return list;
    }
  }

  /**
   * 查询用户名称
   * 
   * @return 事件用户列表
   * 
   */
  public List<String> getUserClickEventUsers() {
    synchronized (this) {
      Cursor c = null;
      List<String> users = new ArrayList<String>();
      if (checkWritableDatabase()) {
        try {
          // Distinct accounts that have click events, whatever their upload status.
          c = mWritableDatabase.query(true,
              "UserClickEvents",
              new String[] { "EventActiveEmailAccount" }, null, null,
              null, null, null, null);
          if (c != null) {
            if (c.moveToFirst()) {
              do {
                String string = c.getString(c
                    .getColumnIndex("EventActiveEmailAccount"));
                users.add(string);
              } while (c.moveToNext());
            }
          }
        } finally {
          if (c != null) {
            c.close();
          }
        }
      }
      return users;
    }
  }

  /**
   * 查询用户及事件ID对应的触发时间
   * 
   * @param user
   * @param eventID
   * @return 时间列表
   * 
   */
  public List<Long> getUserClickEventTimesByUserAndEventID(String user,
      String eventID) {
    // Returns null when the database is not writable or eventID is empty, and a list otherwise.
    // The empty-ID check runs only after the database has been opened.
    synchronized (this) {
      Cursor c = null;
      List<Long> list = null;
      try {
        if (checkWritableDatabase()) {
          if (TextUtils.isEmpty(eventID)) {
            return null;
          }

          // Same promote-then-read step as the other leaf queries. Every click matching account
          // and EventID becomes STRUCTURED, then only STRUCTURED rows are returned.
          ContentValues cv = new ContentValues();
          cv.put("uploadStatus",
              String.valueOf(Table.uploadStatus.STRUCTURED));
          mWritableDatabase
              .update("UserClickEvents", cv,
                  "EventActiveEmailAccount" + EQUAL_AND
                      + "EventID" + EQUAL, new String[] { user,
                      eventID });

          c = mWritableDatabase.query("UserClickEvents",
              new String[] { "EventTime", "_id" },
              "EventActiveEmailAccount" + EQUAL_AND
                  + "EventID" + EQUAL_AND
                  + "uploadStatus" + EQUAL, new String[] {
                  user, eventID,
                  String.valueOf(Table.uploadStatus.STRUCTURED) },
              null, null, null);
          list = new ArrayList<Long>();
          if (c != null) {
            if (c.moveToFirst()) {
              do {
                // EventTime is a text column read with getLong, so each value is converted by
                // SQLite's text-to-integer rules rather than rejected.
                list.add(c.getLong(c
                    .getColumnIndex("EventTime")));
              } while (c.moveToNext());
            }
          }
          // Returning here still runs the finally block, which closes the cursor.
          return list;
        } else {
          return null;
        }
      } catch (SQLiteFullException e) {
        e.printStackTrace();
      } finally {
        if (c != null) {
          c.close();
        }
      }
      // Reached only after a full-disk exception: the list is null if the failure came before it
      // was created, otherwise it holds what was read.
      return list;
    }
  }

  /**
   * 将统计类事件写入表
   * 
   * @param name
   *          事件名称
   * @param count
   *          事件次数
   * @param account
   *          事件属主，邮件账号
   * 
   */
  public synchronized void insertCountEvent(String name, int count,
      String account) {
    // One row per call. Several calls with the same account and name on the same eventDate give
    // several rows, which getEventCountsByAccountAndDateAndName returns separately rather than
    // summed.
    if (checkWritableDatabase()) {
      try {
        ContentValues content = new ContentValues();
        content.put("account", account);
        content.put("eventName", name);
        content.put("eventCount", count);
        // eventDate comes from DESUtil.getTodayDateString() at insertion time, not from the
        // caller.
        content.put("eventDate", DESUtil.getTodayDateString());
        content.put("uploadStatus", String.valueOf(Table.uploadStatus.ORIGINAL));
        mWritableDatabase.insert("CountEvents", null, content);
      } catch (SQLiteFullException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 获取用户列表
   * 
   * @return 用户列表
   * 
   */
  public List<String> getDistinctCountEventAccount() {
    synchronized (this) {
      List<String> users = new ArrayList<String>();
      if (checkWritableDatabase()) {
        Cursor c = null;
        try {
          // Distinct accounts in CountEvents across all upload states; the list is empty when the
          // database is not writable.
          c = mWritableDatabase.query(true, "CountEvents",
              new String[] { "account" }, null, null, null, null, null,
              null);
          if (c != null) {
            if (c.moveToFirst()) {
              do {
                String string = c.getString(c.getColumnIndex("account"));
                users.add(string);
              } while (c.moveToNext());
            }
          }
        } finally {
          if (c != null) {
            c.close();
          }
        }
      }
      return users;
    }
  }

  /**
   * 获取用户对应的触发日期列表
   * 
   * @param user
   *          用户账号
   * 
   */
  public List<String> getDistinctCountEventDateByAccount(String user) {
    synchronized (this) {
      List<String> dates = new ArrayList<String>();
      if (checkWritableDatabase()) {
        Cursor c = null;
        try {
          // Distinct eventDate strings of one account; each one is a key for
          // getDistinctCountEventNamesByAccountAndDate.
          c = mWritableDatabase.query(true, "CountEvents",
              new String[] { "eventDate" }, "account" + EQUAL,
              new String[] { user }, null, null, null, null);
          if (c != null) {
            if (c.moveToFirst()) {
              do {
                String string = c.getString(c.getColumnIndex("eventDate"));
                dates.add(string);
              } while (c.moveToNext());
            }
          }
        } finally {
          if (c != null) {
            c.close();
          }
        }
      }
      return dates;
    }
  }

  /**
   * 获取用户及日期对应的事件名称列表
   * 
   * @param userName
   *          用户账号
   * @param eventDate
   *          事件时间
   * @return 事件列表
   * 
   */
  public List<String> getDistinctCountEventNamesByAccountAndDate(
      String userName, String eventDate) {
    synchronized (this) {
      List<String> events = new ArrayList<String>();
      if (checkWritableDatabase()) {
        Cursor c = null;
        try {
          // Distinct event names for the account and date pair; each one, with the same account
          // and date, is a key for the count query.
          c = mWritableDatabase.query(true, "CountEvents",
              new String[] { "eventName" }, "account" + EQUAL_AND
                  + "eventDate" + EQUAL, new String[] { userName,
                  eventDate }, null, null, null, null);
          if (c != null) {
            if (c.moveToFirst()) {
              do {
                String string = c.getString(c.getColumnIndex("eventName"));
                events.add(string);
              } while (c.moveToNext());
            }
          }
        } finally {
          if (c != null) {
            c.close();
          }
        }
      }
      return events;
    }
  }

  /**
   * 按照用户、日期、事件名称获取事件触发次数
   * 
   * @param user
   * @param time
   * @param eventName
   * @return 事件触发次数列表
   * 
   */
  public synchronized List<Integer> getEventCountsByAccountAndDateAndName(
      String user, String time, String eventName) {
    Cursor c = null;
    List<Integer> counts = new ArrayList<Integer>();
    if (checkWritableDatabase()) {
      try {
        // Promotes the matching rows to STRUCTURED, then returns their counts in cursor order, one
        // entry per row: rows holding 2 and 3 for the same key give [2, 3].
        ContentValues cv = new ContentValues();
        cv.put("uploadStatus",
            String.valueOf(Table.uploadStatus.STRUCTURED));
        mWritableDatabase.update("CountEvents", cv,
            "account" + EQUAL_AND + "eventDate" + EQUAL_AND
                + "eventName" + EQUAL, new String[] { user, time,
                eventName });

        c = mWritableDatabase.query("CountEvents",
            new String[] { "eventCount" }, "account" + EQUAL_AND
                + "eventDate" + EQUAL_AND + "eventName"
                + EQUAL_AND + "uploadStatus" + EQUAL,
            new String[] { user, time, eventName,
                String.valueOf(Table.uploadStatus.STRUCTURED) },
            null, null, null);

        if (c != null) {
          if (c.moveToFirst()) {
            do {
              int string = c.getInt(c.getColumnIndex("eventCount"));
              counts.add(string);
            } while (c.moveToNext());
          }
        }
      } catch (SQLiteFullException e) {
        e.printStackTrace();
      } finally {
        if (c != null) {
          c.close();
        }
      }
      return counts;
    } else {
      return counts;
    }
  }

  /**
   * 获取崩溃信息的版本列表
   * 
   * @return
   */
  public List<String> getDistinctCrashVersion() {
    synchronized (this) {
      List<String> versions = new ArrayList<String>();
      if (checkWritableDatabase()) {
        Cursor c = null;
        try {
          // Distinct crash versions across all upload states; each one is a key for
          // getCrashInfoByVersion.
          c = mWritableDatabase.query(true, "CrashInfo",
              new String[] { "crashVersion" }, null, null, null, null,
              null, null);
          if (c != null) {
            if (c.moveToFirst()) {
              do {
                String string = c.getString(c
                    .getColumnIndex("crashVersion"));
                versions.add(string);
              } while (c.moveToNext());
            }
          }
        } finally {
          if (c != null) {
            c.close();
          }
        }
      }
      return versions;
    }
  }

  /**
   * Promotes every crash row of the version to STRUCTURED, then turns each STRUCTURED row into its
   * own one-entry JSONObject keyed by crashTime, with stackTrace as the value: two rows give
   * [{"123":"trace A"},{"456":"trace B"}]. Returns null when the database is not writable.
   */
  public JSONArray getCrashInfoByVersion(String version) {
    synchronized (this) {
      Cursor c = null;
      JSONArray jsonArray = null;
      if (checkWritableDatabase()) {
        try {
          ContentValues cv = new ContentValues();
          cv.put("uploadStatus",
              String.valueOf(Table.uploadStatus.STRUCTURED));
          mWritableDatabase.update("CrashInfo", cv,
              "crashVersion" + EQUAL, new String[] { version });

          c = mWritableDatabase.query("CrashInfo", null,
              "crashVersion" + EQUAL_AND + "uploadStatus" + EQUAL,
              new String[] {
                  version,
                  String.valueOf(Table.uploadStatus.STRUCTURED) },
              null, null, null);
          jsonArray = new JSONArray();
          if (c != null) {
            if (c.moveToFirst()) {
              do {
                JSONObject jsonObject = new JSONObject();
                try {
                  jsonObject.put(
                      c.getString(c.getColumnIndex("crashTime")),
                      c.getString(c.getColumnIndex("stackTrace")));
                } catch (JSONException e) {
                  // The object for this row stays empty and is still appended, so the array keeps
                  // one entry per row.
                  e.printStackTrace();
                }
                jsonArray.put(jsonObject);
              } while (c.moveToNext());
            }
          }
        } catch (SQLiteFullException e) {
          e.printStackTrace();
        } finally {
          if (c != null) {
            c.close();
          }
        }
      }
      return jsonArray;
    }
  }

  /**
   * 按条件删除数据库表中的记录
   * 
   * @param TableName
   */
  private synchronized void deleteTable(String TableName,
      String whereClause, String[] whereArgs) {
    // Only a full disk is caught; other SQLite errors reach the caller.
    if (checkWritableDatabase()) {
      try {
        mWritableDatabase.delete(TableName, whereClause, whereArgs);
      } catch (SQLiteFullException e) {
        e.printStackTrace();
      }
    }
  }

  public synchronized void deleteTable() {

    // Deletes only UPLOADED rows, one statement per table, so ORIGINAL and STRUCTURED rows
    // survive. Nothing is removed until updateAllStructuredDataAsUploaded has marked rows.
    String uploadStatus = String.valueOf(Table.uploadStatus.UPLOADED);
    deleteTable("UserClickEvents",
        "uploadStatus" + EQUAL, new String[] { uploadStatus });
    deleteTable("CrashInfo", "uploadStatus"
        + EQUAL, new String[] { uploadStatus });
    deleteTable("UsageHistory", "uploadStatus"
        + EQUAL, new String[] { uploadStatus });
    deleteTable("CountEvents", "uploadStatus"
        + EQUAL, new String[] { uploadStatus });
    deleteTable("Type3EventTable", "uploadStatus"
        + EQUAL, new String[] { uploadStatus });

  }

  /**
   * 将已整理的记录标记为已上传
   */
  public synchronized void updateAllStructuredDataAsUploaded() {
    if (checkWritableDatabase()) {
      try {
        // The five updates are separate statements with no enclosing transaction. A full disk
        // partway through leaves the earlier tables already marked and the later ones still
        // STRUCTURED.
        ContentValues value = new ContentValues();
        String uploaded = String.valueOf(Table.uploadStatus.UPLOADED);
        value.put("uploadStatus", uploaded);

        String structed = String.valueOf(Table.uploadStatus.STRUCTURED);
        mWritableDatabase.update("UserClickEvents", value,
            "uploadStatus" + EQUAL, new String[] { structed });
        mWritableDatabase.update("CrashInfo", value, "uploadStatus"
            + EQUAL, new String[] { structed });
        mWritableDatabase.update("UsageHistory", value,
            "uploadStatus" + EQUAL, new String[] { structed });
        mWritableDatabase.update("CountEvents", value,
            "uploadStatus" + EQUAL, new String[] { structed });
        mWritableDatabase.update("Type3EventTable", value,
            "uploadStatus" + EQUAL, new String[] { structed });
      } catch (SQLiteFullException e) {
        e.printStackTrace();
      }
    }
  }

  public synchronized void updateAllNotUploadStatusAsNotOriginal() {
    if (checkWritableDatabase()) {
      try {
        // Resets every row that is not UPLOADED, which after a collection means the STRUCTURED
        // ones, back to ORIGINAL in all five tables. Rows whose uploadStatus is NULL are not
        // matched, because "!= ?" is never true for NULL in SQL.
        ContentValues value = new ContentValues();
        String original = String.valueOf(Table.uploadStatus.ORIGINAL);
        value.put("uploadStatus", original);

        String uploaded = String.valueOf(Table.uploadStatus.UPLOADED);
        mWritableDatabase.update("UserClickEvents", value,
            "uploadStatus" + NEQ, new String[] { uploaded });
        mWritableDatabase.update("CrashInfo", value, "uploadStatus"
            + NEQ, new String[] { uploaded });
        mWritableDatabase.update("UsageHistory", value,
            "uploadStatus" + NEQ, new String[] { uploaded });
        mWritableDatabase.update("CountEvents", value,
            "uploadStatus" + NEQ, new String[] { uploaded });
        mWritableDatabase.update("Type3EventTable", value,
            "uploadStatus" + NEQ, new String[] { uploaded });
      } catch (SQLiteFullException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 检查表中是否存在某字段
   * 
   * @param db
   * @param tableName
   * @param fieldName
   * @return
   */
  public static boolean isColumnExist(SQLiteDatabase db, String tableName,
      String fieldName) {
    boolean result = false;
    Cursor cursor = null;
    try {
      // 只取列信息，不取任何行
      String sql = "SELECT * FROM " + tableName + " LIMIT 0";
      // Only the cursor's column names are used. Any failure, such as a missing table, is logged
      // and reported as false.
      cursor = db.rawQuery(sql, null);
      if (cursor != null && cursor.getColumnIndex(fieldName) != -1) {
        result = true;
      }
    } catch (Exception e) {
      LogUtil.e(TAG, "checkColumnExists1..." + e.getMessage());
    } finally {
      // Closes only a cursor that exists and is still open; the rawQuery cursor holds no rows
      // because of LIMIT 0.
      if (null != cursor && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return result;
  }

}
