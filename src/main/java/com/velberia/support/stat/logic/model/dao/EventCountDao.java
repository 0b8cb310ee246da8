/*
 * Keeps one counter row per event name per day in t_event_count. addOrUpdate looks up the newest
 * row for the name through getByEventRecord. If that row lies in the same day bucket, its count is
 * raised and written by update; otherwise add inserts a new row with count 1. getEventCountList
 * reads up to a limit of rows grouped by app version, and rows are removed by id through the base
 * class, by creation age, or all at once.
 */
package com.velberia.support.stat.logic.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velberia.support.stat.EventType;
import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.config.TimePicker;
import com.velberia.support.stat.logic.model.EventRecord;
import com.velberia.support.stat.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCountDao extends BaseDao {

    private EventCountDao() {
        super();
    }

    /**
     * Holder class: the singleton is created the first time getInstance touches it.
     */
    private final static class InstanceHolder {
        private static EventCountDao sInstance = new EventCountDao();
    }

    public static EventCountDao getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * 同一天同一事件进行计数
     */
    public boolean addOrUpdate(EventRecord record) {
        EventRecord existRecord = getByEventRecord(record);

        boolean result;
        if (existRecord != null) {
            existRecord.mEventCount++;
            existRecord.mEventTime = record.mEventTime;
            existRecord.mEventName = record.mEventName;
            result = update(existRecord);
        } else {
            result = add(record);
        }
        return result;
    }

    /**
     * 通过事件名称查询一个计数事件,要找事件相同,事件名称相同 并且 事件切日后相等
     */
    public EventRecord getByEventRecord(EventRecord record) {
        // Only the newest row for the name, by event_time descending, is checked; older rows of
        // the same name are never matched. Any query error is logged and null is returned.
        String[] columns = columns();
        SQLiteDatabase db = getWritableDB();
        EventRecord result = null;

        Cursor cursor = null;
        try {
            cursor = db.query(
                    "t_event_count",
                    columns,
                    "event_name = ?",
                    new String[]{
                            record.mEventName
                    },
                    null,
                    null,
                    "event_time desc"
            );

            if (cursor != null && cursor.moveToFirst()) {
                result = new EventRecord();
                parse(result, cursor);

                //比较时间是否是同一天
                long existCurTime = result.mEventTime / 86400000L;
                long currentTime = record.mEventTime / 86400000L;
                // Both times become day indexes by integer division, so 100000000 and 150000000
                // both give 1 and match, while 180000000 gives 2 and does not.
                if (existCurTime != currentTime) {
                    //说明时间不是同一天
                    result = null;
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * Inserts a counter that starts at 1, whatever mEventCount the record holds. created and
     * updated both get the regulated time, which clearExpiredEvents later compares against.
     * Returns true unless insert reports -1.
     */
    public boolean add(EventRecord record) {
        SQLiteDatabase db = getWritableDB();

        //添加db统一时间
        long dbCurrentTime = FrequentAgent.regulateTime();

        ContentValues values = new ContentValues();
        values.put("event_name", record.mEventName);
        values.put("event_time", record.mEventTime);
        values.put("event_count", 1);
        values.put("created", dbCurrentTime);
        values.put("updated", dbCurrentTime);
        values.put("app_version", record.mAppVersion);

        long ret = db.insert(
                "t_event_count",
                null,
                values
        );

        return ret >= 0;
    }

    /**
     * Writes time, count and updated time to the row matching mEventId; name and app version are
     * left as stored. db.update returns the number of affected rows, so a missing id gives 0 and
     * still yields true.
     */
    public boolean update(EventRecord record) {
        SQLiteDatabase db = getWritableDB();

        //添加db统一时间
        long dbCurrentTime = FrequentAgent.regulateTime();
        ContentValues insertValues = new ContentValues();
        insertValues.put("id", record.mEventId);
        insertValues.put("event_time", record.mEventTime);
        insertValues.put("event_count", record.mEventCount);
        insertValues.put("updated", dbCurrentTime);

        long ret = db.update(
                "t_event_count",
                insertValues,
                "id = ?",
                new String[]{
                        String.valueOf(record.mEventId)
                }
        );


        return ret >= 0;
    }

    /**
     * 获取数据库中该表的事件列表
     */
    public Map<String, List<EventRecord>> getEventCountList(long limit) {
        String[] columns = columns();
        SQLiteDatabase db = getWritableDB();
        Map<String, List<EventRecord>> result = new HashMap<>();

        Cursor cursor = null;
        try {
            // With no WHERE or ORDER BY, which rows fill the limit is left to SQLite; the limit is
            // passed as text.
            cursor = db.query(
                    "t_event_count",
                    columns,
                    null,
                    null,
                    null,
                    null,
                    null,
                    limit + ""
            );

            while (cursor != null && cursor.moveToNext()) {
                EventRecord record = new EventRecord();
                // Rows from this table are marked COUNT here because parse does not set the type.
                record.mEventType = EventType.COUNT;

                parse(record, cursor);

                // Records are grouped by app version; a null version is a valid HashMap key and
                // forms its own group.
                if (result.containsKey(record.mAppVersion)) {
                    List<EventRecord> records = result.get(record.mAppVersion);
                    records.add(record);
                } else {
                    List<EventRecord> records = new ArrayList<>();
                    records.add(record);
                    result.put(record.mAppVersion, records);
                }

            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    public long rowCount() {
        return queryEntityNum("t_event_count");
    }

    public boolean delete(List<EventRecord> list) {
        return deleteList("t_event_count", list);
    }

    private String[] columns() {
        return new String[]{
                "id",
                "event_name",
                "event_time",
                "event_count",
                "app_version"
        };
    }

    /**
     * Column indexes follow the order in columns(), so changing one requires changing the other.
     */
    private void parse(EventRecord record, Cursor cursor) {
        record.mEventId = cursor.getInt(0);
        record.mEventName = cursor.getString(1);
        record.mEventTime = cursor.getLong(2);
        record.mEventCount = cursor.getInt(3);
        record.mAppVersion = cursor.getString(4);
    }

    @Override
    public void clearExpiredEvents() {
        // Deletes rows whose created time is older than the regulated current time minus a fixed
        // span, so age counts from insertion, not from the latest update.
        long mDBCachedTime = TimePicker.getRegulateTime() - 2678400000L;

        StringBuilder args = new StringBuilder();
        args.append("delete from ")
                .append("t_event_count")
                .append(" where created <").append(mDBCachedTime);
        getWritableDB().execSQL(args.toString());
        LogUtil.d("delete sql is: {}", args.toString());
    }

    @Override
    public void clearAll() {
        StringBuilder args = new StringBuilder();
        args.append("delete from ")
                .append("t_event_count");
        getWritableDB().execSQL(args.toString());
        LogUtil.d("delete sql is: {}", args.toString());
    }
}
