package com.velberia.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Applies one table's part of an offline-dictionary update. Each row of insert and update is a
 * JSON object whose keys are the table's columns; a delete row is the key value itself or an
 * object holding the key column. A malformed row throws, so the caller's transaction rolls back.
 */
public abstract class OxfordOfflineDbUpdateManager {

    private final String table;
    private final String keyColumn;

    protected OxfordOfflineDbUpdateManager(String table, String keyColumn) {
        this.table = table;
        this.keyColumn = keyColumn;
    }

    public void insert(JSONArray rows, SQLiteDatabase db) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            // CONFLICT_REPLACE makes an insert whose key already exists replace that row, so
            // insert also works as an upsert.
            db.insertWithOnConflict(table, null, toValues(rows.getJSONObject(i)), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void update(JSONArray rows, SQLiteDatabase db) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // A row without the key column throws. A key that matches no row updates nothing and
            // raises no error. The key is written back unchanged from values.
            db.update(table, toValues(row), keyColumn + " = ?", new String[]{row.getString(keyColumn)});
        }
    }

    public void delete(JSONArray rows, SQLiteDatabase db) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            Object row = rows.get(i);
            // A bare value is used as its string form, so [12, {key: 13}] deletes keys "12" and
            // "13".
            String key = row instanceof JSONObject ? ((JSONObject) row).getString(keyColumn) : String.valueOf(row);
            db.delete(table, keyColumn + " = ?", new String[]{key});
        }
    }

    private static ContentValues toValues(JSONObject row) throws JSONException {
        ContentValues values = new ContentValues();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = row.get(key);
            // JSONObject.NULL becomes SQL NULL rather than the text "null".
            if (value == JSONObject.NULL) {
                values.putNull(key);
            } else if (value instanceof Integer) {
                values.put(key, (Integer) value);
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Number) {
                // Other numbers, such as doubles, are stored as REAL.
                values.put(key, ((Number) value).doubleValue());
            } else {
                // Booleans, nested objects and arrays are stored as their JSON text.
                values.put(key, String.valueOf(value));
            }
        }
        return values;
    }
}
