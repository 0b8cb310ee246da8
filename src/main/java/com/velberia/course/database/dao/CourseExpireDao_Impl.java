/*
 * Implements CourseExpireDao on a RoomDatabase. Two statement adapters, built once in the
 * constructor, hold the insert and delete SQL. The two reads bind a course id into a pooled query
 * and copy the cursor into results by hand. Each write runs in its own transaction, which commits
 * only if the adapter call returns. Each read closes its cursor and releases its query in a
 * finally block.
 */
package com.velberia.course.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.course.database.entity.CourseExpireTable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseExpireDao_Impl implements CourseExpireDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CourseExpireTable> __insertionAdapterOfCourseExpireTable;

  private final EntityDeletionOrUpdateAdapter<CourseExpireTable> __deletionAdapterOfCourseExpireTable;

  public CourseExpireDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapter behind insertOne. Its SQL and bind order must agree: index 1 is _id, 2 is
    // _expire_date and 3 is _course_id.
    this.__insertionAdapterOfCourseExpireTable = new EntityInsertionAdapter<CourseExpireTable>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so a record never saved before gets a key from SQLite
        // when _id is an integer primary key, rather than being written as row 0. OR REPLACE first
        // deletes any row the new one collides with.
        return "INSERT OR REPLACE INTO `course_expire_record` (`_id`,`_expire_date`,`_course_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseExpireTable value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.expireDate);
        if (value.courseId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.courseId);
        }
      }
    };
    // Deletes by _id alone and ignores the record's other fields. A record whose id was never
    // filled in matches no row unless one is stored under that id.
    this.__deletionAdapterOfCourseExpireTable = new EntityDeletionOrUpdateAdapter<CourseExpireTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `course_expire_record` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseExpireTable value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insertOne(final CourseExpireTable courseExpireTable) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourseExpireTable.insert(courseExpireTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOne(final CourseExpireTable courseExpireTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCourseExpireTable.handle(courseExpireTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long getExpireDate(final String courseId) {
    final String _sql = "select _expire_date from course_expire_record where _course_id=?";
    // Takes a one-argument query from Room's pool. The release in finally returns it to the pool,
    // so it must not be used after this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `_course_id = NULL` is never true in SQL, so a null id finds no
    // row.
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // With several rows for one course, the value comes from whichever row SQLite returns first,
      // because the query has no ORDER BY. No row gives 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CourseExpireTable getExpireOne(final String courseId) {
    final String _sql = "select * from course_expire_record where _course_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name, so a change of column order under select * does no
      // harm. A missing column makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_expire_date");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "_course_id");
      final CourseExpireTable _result;
      // Only the first row is mapped. A null result means no record exists for this course.
      if (_cursor.moveToFirst()) {
        _result = new CourseExpireTable();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.expireDate = _cursor.getLong(_cursorIndexOfExpireDate);
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _result.courseId = null;
        } else {
          _result.courseId = _cursor.getString(_cursorIndexOfCourseId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the type converters this DAO needs. There are none, because every column maps to a long,
  // an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
