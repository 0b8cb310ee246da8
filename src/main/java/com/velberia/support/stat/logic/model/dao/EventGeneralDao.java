/*
 * Stores general events in t_event_general, one row per event, with the parameter map serialized
 * to JSON text. add writes the record through getJsonParam. getEventGeneralList reads up to a
 * limit of rows back, rebuilds each map through transOriginParams, and groups the records by app
 * version. Rows leave the table by id through deleteList, by creation age, or all at once.
 */
package com.velberia.support.stat.logic.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.config.TimePicker;
import com.velberia.support.stat.logic.model.EventRecord;
import com.velberia.support.stat.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EventGeneralDao extends BaseDao {

    private EventGeneralDao() {
        super();
    }

    private final static class InstanceHolder {
        private static EventGeneralDao sInstance = new EventGeneralDao();
    }

    public static EventGeneralDao getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * Returns true unless insert reports -1. created and updated both get the regulated time, the
     * reference that clearExpiredEvents uses.
     */
    public boolean add(EventRecord record) {
        SQLiteDatabase db = getWritableDB();

        //添加db统一时间
        long dbCurrentTime = FrequentAgent.regulateTime();

        //获取动态参数
        JSONObject json = record.getJsonParam();

        //空校验,防空指针
        String jsonStr = json == null ? "" : json.toString();

        //数据库内
        ContentValues values = new ContentValues();
        values.put("event_name", record.mEventName);
        values.put("event_time", record.mEventTime);
        values.put("event_params", jsonStr);//存db 不需要压缩
        values.put("session_id", record.mSessionId);
        values.put("event_logic_id", record.mEventLogicId);
        values.put("created", dbCurrentTime);
        values.put("updated", dbCurrentTime);
        values.put("app_version", record.mAppVersion);

        long count = db.insert(
                "t_event_general",
                null,
                values
        );

        return count >= 0;
    }

    /**
     * 获取数据库中该表的事件列表
     */
    public Map<String, List<EventRecord>> getEventGeneralList(long limit) {
        String[] columns = new String[]{
                "id",
                "event_name",
                "event_time",
                "event_params",
                "session_id",
                "event_logic_id",
                "app_version"
        };

        Map<String, List<EventRecord>> result = new HashMap<>();
        Cursor cursor = null;
        try {
            // With no ORDER BY, which rows fill the limit is left to SQLite; the limit goes in as
            // text.
            cursor = getReadableDB().query(
                    "t_event_general",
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
                record.mEventId = cursor.getInt(0);
                record.mEventName = cursor.getString(1);
                record.mEventTime = cursor.getLong(2);

                //params
                String jsonStr = cursor.getString(3);
                // Parameters round-trip through JSON: a string stays a string, and a list of maps
                // or a map comes back as such. An empty list or map comes back as its JSON text,
                // for example "[]".
                record.mOriginParams = record.transOriginParams(jsonStr);

                record.mSessionId = cursor.getString(4);
                record.mEventLogicId = cursor.getString(5);

                record.mAppVersion = cursor.getString(6);

                // Records are grouped by app version; a null version forms its own group.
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
        return queryEntityNum("t_event_general");
    }

    /**
     * True only when every listed id was deleted; see deleteList.
     */
    public boolean delete(List<EventRecord> list) {
        return deleteList("t_event_general", list);
    }

    @Override
    public void clearExpiredEvents() {
        // Removes rows created before the regulated time minus a fixed span. The cutoff is written
        // into the SQL text as a number, with no bound arguments.
        long mDBCachedTime = TimePicker.getRegulateTime() - 2678400000L;

        StringBuilder args = new StringBuilder();
        args.append("delete from ")
                .append("t_event_general")
                .append(" where created <").append(mDBCachedTime);
        getWritableDB().execSQL(args.toString());
        LogUtil.d("delete sql is: {}", args.toString());
    }

    @Override
    public void clearAll() {
        StringBuilder args = new StringBuilder();
        args.append("delete from ")
                .append("t_event_general");
        getWritableDB().execSQL(args.toString());
        LogUtil.d("delete sql is: {}", args.toString());
    }
}
