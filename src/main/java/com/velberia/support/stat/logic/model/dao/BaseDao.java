/*
 * Shared base for the event table DAOs. It reaches the single DBOpenHelper instance for readable
 * and writable databases, counts table rows, closes cursors, and deletes batches of records by id.
 * Subclasses must supply clearAll and clearExpiredEvents.
 */
package com.velberia.support.stat.logic.model.dao;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.velberia.support.stat.db.DBOpenHelper;
import com.velberia.support.stat.logic.model.EventRecord;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.Utils;

import java.util.List;

abstract class BaseDao {

    public SQLiteDatabase getWritableDB() {
        return DBOpenHelper.getInstance().getWritableDatabase();
    }

    public SQLiteDatabase getReadableDB() {
        return DBOpenHelper.getInstance().getReadableDatabase();
    }

    protected long queryEntityNum(String tableName) {
        return DatabaseUtils.queryNumEntries(getReadableDB(), tableName);
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Builds one WHERE clause from the records' mEventId values, for example ids 3, 7, 9 give "id
     * in (3,7,9)". An empty list returns true without opening the database. The result is true
     * only if the deleted row count equals the list size, so a repeated id or an already removed
     * row makes it false.
     */
    public boolean deleteList(String table, List<EventRecord> list) {
        if (Utils.isEmpty(list)) {
            return true;
        }

        int size = list.size();
        StringBuilder args = new StringBuilder(32);

        args.append("id in ");
        args.append("(");
        for (int i = 0; i < size; i++) {
            args.append(list.get(i).mEventId);
            if (i < size - 1) {
                args.append(",");
            }
        }
        args.append(")");

        SQLiteDatabase db = getWritableDB();
        int delRetCount = db.delete(
                table,
                args.toString(),
                null
        );
        LogUtil.d("delete table({}) delRetCount={}, records({})", table, delRetCount, list.size());

        return delRetCount == size;
    }

    public abstract void clearAll();

    public abstract void clearExpiredEvents();


}
