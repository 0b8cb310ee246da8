/*
 * Implements ProgressRecordDao with an insert adapter and an update adapter, both made in the
 * constructor, plus a hand-mapped lookup. Each write runs in its own transaction, which commits
 * only if the adapter call returns. The lookup reads the first matching row and builds the record
 * through its four-argument constructor. Unlike the REPLACE writes elsewhere in this package, both
 * writes here use OR ABORT.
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

import com.velberia.course.database.entity.CourseProgressRecord;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProgressRecordDao_Impl implements ProgressRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CourseProgressRecord> __insertionAdapterOfCourseProgressRecord;

  private final EntityDeletionOrUpdateAdapter<CourseProgressRecord> __updateAdapterOfCourseProgressRecord;

  public ProgressRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseProgressRecord = new EntityInsertionAdapter<CourseProgressRecord>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that breaks a uniqueness or other constraint makes the insert throw
        // rather than overwrite stored progress. The field seconds is stored in _learn_seconds.
        return "INSERT OR ABORT INTO `progress_record` (`_chapter_id`,`_progress`,`_learn_seconds`,`_complete`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseProgressRecord value) {
        if (value.chapterId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.chapterId);
        }
        stmt.bindLong(2, value.progress);
        stmt.bindLong(3, value.seconds);
        stmt.bindLong(4, value.complete);
      }
    };
    this.__updateAdapterOfCourseProgressRecord = new EntityDeletionOrUpdateAdapter<CourseProgressRecord>(__db) {
      @Override
      public String createQuery() {
        // The same chapterId fills both the SET and the WHERE clauses, so an update can never move
        // a record to another chapter. It only rewrites progress, seconds and complete for the row
        // with that id.
        return "UPDATE OR ABORT `progress_record` SET `_chapter_id` = ?,`_progress` = ?,`_learn_seconds` = ?,`_complete` = ? WHERE `_chapter_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseProgressRecord value) {
        if (value.chapterId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.chapterId);
        }
        stmt.bindLong(2, value.progress);
        stmt.bindLong(3, value.seconds);
        stmt.bindLong(4, value.complete);
        // Index 5 is the WHERE key. A null chapterId binds NULL here, which matches no row, so the
        // update changes nothing and returns 0.
        if (value.chapterId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.chapterId);
        }
      }
    };
  }

  @Override
  public long insert(final CourseProgressRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. A constraint failure throws out of this call, which skips
      // setTransactionSuccessful, so finally rolls the write back.
      final long _result = __insertionAdapterOfCourseProgressRecord.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final CourseProgressRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed, so a total of 0 means no row has
      // that chapter id.
      int _total = 0;
      _total += __updateAdapterOfCourseProgressRecord.handle(record);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CourseProgressRecord findRecordById(final String chapterId) {
    final String _sql = "select * from progress_record where _chapter_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_chapter_id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "_progress");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "_learn_seconds");
      final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "_complete");
      final CourseProgressRecord _result;
      // Only the first matching row is read, and no match returns null. Values go into locals
      // first because the record is built in a single constructor call, with the arguments in the
      // order chapterId, progress, seconds, complete.
      if (_cursor.moveToFirst()) {
        final String _tmpChapterId;
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _tmpChapterId = null;
        } else {
          _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        final int _tmpSeconds;
        _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
        final int _tmpComplete;
        _tmpComplete = _cursor.getInt(_cursorIndexOfComplete);
        _result = new CourseProgressRecord(_tmpChapterId,_tmpProgress,_tmpSeconds,_tmpComplete);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column is a String or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
