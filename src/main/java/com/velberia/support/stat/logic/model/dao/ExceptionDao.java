/*
 * Stores exception records in the SQLite table t_exception, one row per exception_key, through a
 * single lazily created instance. addOrUpdate looks the key up with getByExceptionKey and either
 * inserts a new row with count 1 through add or raises the stored count and latest time through
 * update. getAllExceptions reads every row and groups the parsed records by app version, and
 * delete removes rows by their id values. clearExpiredEvents and clearAll prune the table. Every
 * read goes through parse, which relies on the column order held in COLUMNS.
 */
package com.velberia.support.stat.logic.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velberia.support.stat.config.TimePicker;
import com.velberia.support.stat.logic.model.ExceptionRecord;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: 异常表操作<br>
 */
public class ExceptionDao extends BaseDao {

	/** 列名数组 */
	private static final String[] COLUMNS = new String[] {
			"id",
			"exception_key",
			"exception_count",
			"exception_stack",
			"exception_extend",
			"exception_first_time",
			"exception_current_time",
			"app_version"
	};

	/** 单例 */
	public static ExceptionDao getInstance() {
		// InstanceHolder is initialized on the first call here, so the instance is built lazily
		// and class initialization creates it only once.
		return InstanceHolder.sInstance;
	}

	/**
	 * 单例实现
	 */
	private static final class InstanceHolder {
		private static ExceptionDao sInstance = new ExceptionDao();
	}

	/** 私有构造函数, 禁止外界构造 */
	private ExceptionDao() {
		super();
	}

	public void addOrUpdate(ExceptionRecord record) {
		// A failed query is logged inside getByExceptionKey and yields null, so such a record
		// falls through to the insert branch.
		ExceptionRecord temp = getByExceptionKey(record.mExceptionKey);
		if (temp != null) {
			// The count grows from the stored value, not from the incoming record; a stored count
			// of 4 becomes 5.
			temp.mExceptionCount++;
			temp.mExceptionCurrentTime = record.mExceptionCurrentTime;
			update(temp);
		} else {
			add(record);
		}
	}

	/**
	 * 添加数据
	 *
	 * @param record 异常记录对象
	 */
	private void add(ExceptionRecord record) {
		SQLiteDatabase db = getWritableDB();
		ContentValues values = new ContentValues();
		values.put("exception_key", record.mExceptionKey);
		// A new row always starts at count 1, whatever the record carries; id is omitted, so the
		// database assigns it.
		values.put("exception_count", 1);
		values.put("exception_stack", record.mExceptionStack);
		values.put("exception_extend", record.mExceptionExtend);
		values.put("exception_first_time", record.mExceptionFirstTime);
		values.put("exception_current_time", record.mExceptionCurrentTime);
		values.put("app_version", record.mAppVersion);
		db.insert("t_exception", null, values);
	}

	/**
	 * 更新数据
	 *
	 * @param record 异常记录对象
	 */
	private void update(ExceptionRecord record) {
		SQLiteDatabase db = getWritableDB();
		ContentValues values = new ContentValues();
		// Only the count and the latest time change; stack, extend data, first time and app
		// version keep the values of the first occurrence.
		values.put("exception_count", record.mExceptionCount);
		values.put("exception_current_time", record.mExceptionCurrentTime);
		db.update("t_exception", values, "id = ?", new String[] {String.valueOf(record.id)});
	}

	/**
	 * 根据exceptionKey获取实体对象
	 *
	 * @param exceptionKey exceptionKey
	 * @return 异常记录对象，未找到时为null
	 */
	private ExceptionRecord getByExceptionKey(String exceptionKey) {
		ExceptionRecord record = null;
		Cursor cursor = null;
		String selection = "exception_key = ?";
		String[] selectionArgs = new String[] { exceptionKey };
		try {
			cursor = getReadableDB().query("t_exception", COLUMNS, selection, selectionArgs, null, null, null);
			// When several rows share the key, only the first row returned is used.
			if (cursor != null && cursor.moveToFirst()) {
				record = new ExceptionRecord();
				parse(record, cursor);
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		} finally {
			closeCursor(cursor);
		}
		return record;
	}

	/**
	 * 获取所有异常数据，按app版本分组
	 *
	 * @return Map<String, List<ExceptionRecord>>
	 */
	public Map<String, List<ExceptionRecord>> getAllExceptions() {
		Map<String, List<ExceptionRecord>> map = new HashMap<String, List<ExceptionRecord>>();
		Cursor cursor = null;
		try {
			// Rows come back ordered by app_version, but the HashMap does not keep that order; a
			// null app version groups under the null key.
			cursor = getReadableDB().query("t_exception", COLUMNS, null, null, null, null, "app_version");
			ExceptionRecord record;
			while (cursor != null && cursor.moveToNext()) {
				record = new ExceptionRecord();
				parse(record, cursor);
				if (map.containsKey(record.mAppVersion)) {
					map.get(record.mAppVersion).add(record);
				} else {
					List<ExceptionRecord> list = new ArrayList<ExceptionRecord>();
					list.add(record);
					map.put(record.mAppVersion, list);
				}
			}
		} catch (Exception e) {
			// If reading fails partway, the groups parsed so far are still returned.
			LogUtil.e(e.getMessage(), e);
		} finally {
			closeCursor(cursor);
		}
		return map;
	}

	/**
	 * 删除指定数据
	 *
	 * @param list List<ExceptionRecord>
	 */
	public void delete(List<ExceptionRecord> list) {
		if (!Utils.isEmpty(list)) {
			int size = list.size();
			StringBuilder sb = new StringBuilder(32);
			// For records with ids 3, 7 and 9 this builds "delete from t_exception where id in
			// (3,7,9)"; an empty or null list sends nothing.
			sb.append("delete from ").append("t_exception").append(" where id in ");
			sb.append("(");
			for (int i = 0; i < size; i++) {
				sb.append(list.get(i).id);
				if (i < size - 1) {
					sb.append(",");
				}
			}
			sb.append(")");
			SQLiteDatabase db = getWritableDB();
			db.execSQL(sb.toString());
			LogUtil.d("delete exception sql is: {}", sb.toString());
		}
	}

	/**
	 * 将cursor游标中数据解析成事件实体对象
	 *
	 * @param record ExceptionRecord
	 * @param cursor Cursor
	 */
	private void parse(ExceptionRecord record, Cursor cursor) {
		// Indices follow the order of COLUMNS, which the query in each caller passes as its
		// projection.
		record.id = cursor.getInt(0);
		record.mExceptionKey = cursor.getString(1);
		record.mExceptionCount = cursor.getInt(2);
		record.mExceptionStack = cursor.getString(3);
		record.mExceptionExtend = cursor.getString(4);
		record.mExceptionFirstTime = cursor.getLong(5);
		record.mExceptionCurrentTime = cursor.getLong(6);
		record.mAppVersion = cursor.getString(7);
	}

	/**
	 * 清除过期事件（31天前）
	 */
	@Override
	public void clearExpiredEvents() {
		// 2678400000 ms is 31 × 24 × 3600 × 1000, counted back from TimePicker's regulated time.
		long limitCreateTime = TimePicker.getRegulateTime() - 2678400000L;
		StringBuilder sb = new StringBuilder();
		// The cutoff tests the first occurrence time, so a record that keeps recurring is still
		// deleted once its first time passes the limit.
		sb.append("delete from ").append("t_exception").append(" where exception_first_time <")
				.append(limitCreateTime);
		SQLiteDatabase db = getWritableDB();
		db.execSQL(sb.toString());
		LogUtil.d("delete sql is: {}", sb.toString());
	}

	/**
	 * 清空所有数据
	 */
	@Override
	public void clearAll() {
		StringBuilder sb = new StringBuilder();
		// With no where clause, every row in t_exception is removed.
		sb.append("delete from ").append("t_exception");
		SQLiteDatabase db = getWritableDB();
		db.execSQL(sb.toString());
		LogUtil.d("delete sql is: {}", sb.toString());
	}
}
