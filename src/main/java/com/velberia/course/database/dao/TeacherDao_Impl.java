/*
 * Stores and loads TeacherData rows in the course_teacher table through a RoomDatabase. The
 * constructor builds two adapters once: one for inserts and one for updates. Each write method
 * wraps a single adapter call in its own transaction. getTeacherById runs a one-row query and
 * copies the cursor's columns into a new TeacherData, or returns null when nothing matches. Both
 * write statements bind the nine columns by position in the same order, while reads find columns
 * by name, so a new column must be added to both SQL strings, both bind methods and the cursor
 * mapping.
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

import com.velberia.course.database.entity.TeacherData;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TeacherDao_Impl implements TeacherDao {
  // Shared by both adapters and by the query, so every statement runs against the same database
  // and its transactions.
  private final RoomDatabase db;

  // Conflict policy is ABORT, so inserting a second row with an existing _course_id primary key
  // fails the statement instead of replacing the row.
  private final EntityInsertionAdapter<TeacherData> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<TeacherData> updateAdapter;

  public TeacherDao_Impl(RoomDatabase database) {
    this.db = database;
    this.insertAdapter = new EntityInsertionAdapter<TeacherData>(database) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the parameter positions used in bind below.
        return "INSERT OR ABORT INTO `course_teacher` (`_course_id`,`_image`,`_des`,`_name`,`_tag`,`_count`,`_course_title`,`_course_desc`,`_label`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeacherData value) {
        // Positions 1 to 9 follow the INSERT column list; null strings become SQL NULL, and the
        // primitive courseCount is always bound with bindLong.
        if (value.courseId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.courseId);
        }
        if (value.image == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.image);
        }
        if (value.introduction == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.introduction);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.tag == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.tag);
        }
        stmt.bindLong(6, value.courseCount);
        if (value.courseTitle == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.courseTitle);
        }
        if (value.courseDescription == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.courseDescription);
        }
        if (value.labelText == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.labelText);
        }
      }
    };
    // Rewrites all nine columns of the row whose _course_id equals the entity's courseId;
    // parameter 10 feeds the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TeacherData>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `course_teacher` SET `_course_id` = ?,`_image` = ?,`_des` = ?,`_name` = ?,`_tag` = ?,`_count` = ?,`_course_title` = ?,`_course_desc` = ?,`_label` = ? WHERE `_course_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeacherData value) {
        if (value.courseId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.courseId);
        }
        if (value.image == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.image);
        }
        if (value.introduction == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.introduction);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.tag == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.tag);
        }
        stmt.bindLong(6, value.courseCount);
        if (value.courseTitle == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.courseTitle);
        }
        if (value.courseDescription == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.courseDescription);
        }
        if (value.labelText == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.labelText);
        }
        // The key is bound a second time for the WHERE clause, so the row is found by its current
        // id and its key is set to the same value; a null courseId matches no row, because = NULL
        // is never true.
        if (value.courseId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.courseId);
        }
      }
    };
  }

  @Override
  public long insertTeacher(TeacherData teacherData) {
    // Checks, before any blocking work, that the call is not made from inside a suspending
    // transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new row; if the ABORT conflict throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
      long _result = insertAdapter.insertAndReturnId(teacherData);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception; the transaction commits only when it was marked
      // successful.
      db.endTransaction();
    }
  }

  @Override
  public int updateTeacher(TeacherData teacherData) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with this courseId exists and 0
      // when none does, so the caller can tell a miss from a hit.
      _total +=updateAdapter.handle(teacherData);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public TeacherData getTeacherById(String courseId) {
    // _course_id is the primary key, so at most one row can match; limit 1 only makes that
    // explicit.
    final String _sql = "select * from course_teacher where _course_id = ? limit 1";
    // Takes a pooled statement with one argument slot; the finally block releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the column order from select * does not matter; a
      // missing column throws instead of reading the wrong field.
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "_course_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "_image");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "_des");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "_name");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag");
      final int _cursorIndexOfCourseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_count");
      final int _cursorIndexOfCourseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "_course_title");
      final int _cursorIndexOfCourseDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "_course_desc");
      final int _cursorIndexOfLabelText = CursorUtil.getColumnIndexOrThrow(_cursor, "_label");
      final TeacherData _result;
      // An empty result leaves moveToFirst false, and the method returns null rather than an empty
      // object.
      if (_cursor.moveToFirst()) {
        _result = new TeacherData();
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _result.courseId = null;
        } else {
          _result.courseId = _cursor.getString(_cursorIndexOfCourseId);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _result.image = null;
        } else {
          _result.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _result.introduction = null;
        } else {
          _result.introduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _result.tag = null;
        } else {
          _result.tag = _cursor.getString(_cursorIndexOfTag);
        }
        // courseCount is an int field, so the value is read without a null check.
        _result.courseCount = _cursor.getInt(_cursorIndexOfCourseCount);
        if (_cursor.isNull(_cursorIndexOfCourseTitle)) {
          _result.courseTitle = null;
        } else {
          _result.courseTitle = _cursor.getString(_cursorIndexOfCourseTitle);
        }
        if (_cursor.isNull(_cursorIndexOfCourseDescription)) {
          _result.courseDescription = null;
        } else {
          _result.courseDescription = _cursor.getString(_cursorIndexOfCourseDescription);
        }
        if (_cursor.isNull(_cursorIndexOfLabelText)) {
          _result.labelText = null;
        } else {
          _result.labelText = _cursor.getString(_cursorIndexOfLabelText);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees both on every path, including
      // exceptions thrown while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  // Every column maps to a String or an int, so no type converters are needed and the list is
  // empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
