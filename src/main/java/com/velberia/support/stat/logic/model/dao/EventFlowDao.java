/*
 * Stores flow events in t_event_flow, one row per occurrence, and reads them back merged by name.
 * getEventFlowList builds one EventRecord per distinct name, whose mFlowTimes lists that name's
 * times in row order. delete removes rows by name rather than by id. The whole class is marked
 * deprecated.
 */
package com.velberia.support.stat.logic.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.logic.model.EventRecord;
import com.velberia.support.stat.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class EventFlowDao extends BaseDao {

    private EventFlowDao() {
        super();
    }

    private final static class InstanceHolder {
        private static EventFlowDao sInstance = new EventFlowDao();
    }

    public static EventFlowDao getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * The insert result is not checked; created and updated share the regulated time.
     */
    public void add(EventRecord record) {
        SQLiteDatabase db = getWritableDB();
        //添加db统一时间
        long dbCurrentTime = FrequentAgent.regulateTime();

        ContentValues values = new ContentValues();
        values.put("event_name", record.mEventName);
        values.put("event_time", record.mEventTime);
        values.put("created", dbCurrentTime);
        values.put("updated", dbCurrentTime);
        values.put("app_version", record.mAppVersion);

        db.insert(
                "t_event_flow",
                null,
                values
        );

    }

    public List<EventRecord> getEventFlowList() {
        String[] columns = new String[]{
                "id",
                "event_name",
                "event_time",
                "app_version"
        };

        List<EventRecord> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDB().query(
                    "t_event_flow",
                    columns,
                    null,
                    null,
                    null,
                    null,
                    "event_name asc"
            );

            // Rows arrive sorted by name, and the map joins every row of a name into the first
            // record made for it; result keeps the order in which names first appear. Example:
            // rows (1,a,10), (2,a,20), (3,b,5) give a with times [10, 20] and b with [5]. The id
            // and app version left on each record are those of its last row.
            Map<String, EventRecord> innerData = new HashMap<>();
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                long time = cursor.getLong(2);

                EventRecord record = innerData.get(name);
                if (record == null) {
                    record = new EventRecord();
                    record.mFlowTimes = new ArrayList<>();
                    innerData.put(name, record);

                    result.add(record);
                }

                record.mEventId = id;
                record.mEventName = name;
                record.mFlowTimes.add(time);
                record.mAppVersion = cursor.getString(3);
            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    public long rowCount() {
        return queryEntityNum("t_event_flow");
    }

    /**
     * Deletes every row with each listed name, including rows added after the list was read. The
     * list must not be null, and each per-name count is only logged.
     */
    public void delete(List<EventRecord> list) {
        int size = list.size();
        SQLiteDatabase db = getWritableDB();
        int count = 0;
        for (int i = 0; i < size; i++) {
            count = db.delete(
                    "t_event_flow",
                    "event_name = ?",
                    new String[]{
                            list.get(i).mEventName
                    }
            );

            LogUtil.d("delect flow events, count is: {}", count);
        }
    }

    @Override
    public void clearExpiredEvents() {
    }

    @Override
    public void clearAll() {

    }
}
