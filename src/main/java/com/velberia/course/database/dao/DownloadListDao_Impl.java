/*
 * Implements DownloadListDao by mapping ChapterDownloadList to and from the thirteen columns of
 * course_download_list. The insert adapter, made in the constructor, holds the SQL and binds the
 * object's getters by position, and insert runs it inside a transaction and returns the row id.
 * The two reads share one pattern. Each binds the id into a pooled query, resolves every column
 * index by name, copies each row into a fresh object through its setters, then closes the cursor
 * and releases the query in finally. One read stops at the first row, while the other collects
 * every row into a list.
 */
package com.velberia.course.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.course.database.entity.ChapterDownloadList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadListDao_Impl implements DownloadListDao {
  private final RoomDatabase __db;

  // Built once and used for every insert. It holds the SQL and the binding for
  // course_download_list.
  private final EntityInsertionAdapter<ChapterDownloadList> __insertionAdapterOfChapterDownloadList;

  public DownloadListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChapterDownloadList = new EntityInsertionAdapter<ChapterDownloadList>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the placeholder indices used in bind, from 1 for
        // _chapter_id to 13 for _teacher_img, so adding a column means changing both together. OR
        // REPLACE deletes any existing row that clashes on a unique or primary key before it
        // inserts.
        return "INSERT OR REPLACE INTO `course_download_list` (`_chapter_id`,`_media_length`,`_media_url`,`_chapter_title`,`_media_type`,`_can_try`,`_web_content`,`_live_state`,`_course_id`,`_size`,`_course_title`,`_teacher_name`,`_teacher_img`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChapterDownloadList value) {
        // Each String field binds NULL when it is unset. Numeric fields are bound directly,
        // without a null check.
        if (value.getChapterId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChapterId());
        }
        stmt.bindLong(2, value.getMediaLength());
        if (value.getMediaUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMediaUrl());
        }
        if (value.getChapterTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChapterTitle());
        }
        stmt.bindLong(5, value.getMediaType());
        stmt.bindLong(6, value.getCanTry());
        if (value.getWebContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWebContent());
        }
        stmt.bindLong(8, value.getLiveState());
        if (value.getCourseId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCourseId());
        }
        // From here on, property and column names differ: mediaSize goes to _size, courseName to
        // _course_title and teacherImage to _teacher_img. Any rename must keep these pairs lined
        // up in both reads as well.
        stmt.bindDouble(10, value.getMediaSize());
        if (value.getCourseName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCourseName());
        }
        if (value.getTeacherName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTeacherName());
        }
        if (value.getTeacherImage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTeacherImage());
        }
      }
    };
  }

  @Override
  public long insert(final ChapterDownloadList downloadList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the row id of the row just written, whether or not it replaced an
      // earlier one. The transaction commits only when this call returns, so a failure is rolled
      // back in finally.
      final long _result = __insertionAdapterOfChapterDownloadList.insertAndReturnId(downloadList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChapterDownloadList getDownloadBeanById(final String chapterId) {
    final String _sql = "select * from course_download_list where _chapter_id = ? limit 1";
    // A pooled one-argument query, handed back by release in finally. A null chapterId binds NULL,
    // which matches no row because SQL equality with NULL is never true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterId);
    }
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal, so the cursor stays live until it is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once, before any row is read, so the column order of select *
      // does not matter. getColumnIndexOrThrow fails if the table lacks a column.
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_chapter_id");
      final int _cursorIndexOfMediaLength = CursorUtil.getColumnIndexOrThrow(_cursor, "_media_length");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "_media_url");
      final int _cursorIndexOfChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "_chapter_title");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "_media_type");
      final int _cursorIndexOfCanTry = CursorUtil.getColumnIndexOrThrow(_cursor, "_can_try");
      final int _cursorIndexOfWebContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_web_content");
      final int _cursorIndexOfLiveState = CursorUtil.getColumnIndexOrThrow(_cursor, "_live_state");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "_course_id");
      final int _cursorIndexOfMediaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
      final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "_course_title");
      final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "_teacher_name");
      final int _cursorIndexOfTeacherImage = CursorUtil.getColumnIndexOrThrow(_cursor, "_teacher_img");
      final ChapterDownloadList _result;
      // Only the first matching row is mapped, and limit 1 allows no more. When nothing matches
      // the method returns null, so callers must check the result before using it.
      if(_cursor.moveToFirst()) {
        _result = new ChapterDownloadList();
        // Text columns are checked with isNull so that a stored NULL becomes a null field. Numeric
        // columns are read directly.
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _result.setChapterId(null);
        } else {
          _result.setChapterId(_cursor.getString(_cursorIndexOfChapterId));
        }
        // _media_length, _media_type, _can_try and _live_state are read with getInt, and _size
        // with getDouble.
        _result.setMediaLength(_cursor.getInt(_cursorIndexOfMediaLength));
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _result.setMediaUrl(null);
        } else {
          _result.setMediaUrl(_cursor.getString(_cursorIndexOfMediaUrl));
        }
        if (_cursor.isNull(_cursorIndexOfChapterTitle)) {
          _result.setChapterTitle(null);
        } else {
          _result.setChapterTitle(_cursor.getString(_cursorIndexOfChapterTitle));
        }
        _result.setMediaType(_cursor.getInt(_cursorIndexOfMediaType));
        _result.setCanTry(_cursor.getInt(_cursorIndexOfCanTry));
        if (_cursor.isNull(_cursorIndexOfWebContent)) {
          _result.setWebContent(null);
        } else {
          _result.setWebContent(_cursor.getString(_cursorIndexOfWebContent));
        }
        _result.setLiveState(_cursor.getInt(_cursorIndexOfLiveState));
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _result.setCourseId(null);
        } else {
          _result.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        }
        _result.setMediaSize(_cursor.getDouble(_cursorIndexOfMediaSize));
        if (_cursor.isNull(_cursorIndexOfCourseName)) {
          _result.setCourseName(null);
        } else {
          _result.setCourseName(_cursor.getString(_cursorIndexOfCourseName));
        }
        if (_cursor.isNull(_cursorIndexOfTeacherName)) {
          _result.setTeacherName(null);
        } else {
          _result.setTeacherName(_cursor.getString(_cursorIndexOfTeacherName));
        }
        if (_cursor.isNull(_cursorIndexOfTeacherImage)) {
          _result.setTeacherImage(null);
        } else {
          _result.setTeacherImage(_cursor.getString(_cursorIndexOfTeacherImage));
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

  @Override
  public List<ChapterDownloadList> getAllListById(final String courseId) {
    // Has no limit, so every row stored for the course comes back, in whatever order SQLite
    // yields, since the query has no ORDER BY.
    final String _sql = "select * from course_download_list where _course_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor options as getDownloadBeanById: no in-memory copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_chapter_id");
      final int _cursorIndexOfMediaLength = CursorUtil.getColumnIndexOrThrow(_cursor, "_media_length");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "_media_url");
      final int _cursorIndexOfChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "_chapter_title");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "_media_type");
      final int _cursorIndexOfCanTry = CursorUtil.getColumnIndexOrThrow(_cursor, "_can_try");
      final int _cursorIndexOfWebContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_web_content");
      final int _cursorIndexOfLiveState = CursorUtil.getColumnIndexOrThrow(_cursor, "_live_state");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "_course_id");
      final int _cursorIndexOfMediaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
      final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "_course_title");
      final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "_teacher_name");
      final int _cursorIndexOfTeacherImage = CursorUtil.getColumnIndexOrThrow(_cursor, "_teacher_img");
      // Pre-sized to the cursor's row count. When nothing matches, the list is empty, never null.
      final List<ChapterDownloadList> _result = new ArrayList<ChapterDownloadList>(_cursor.getCount());
      // A fresh cursor sits before its first row, so moveToNext visits every row starting with the
      // first, and each row gets its own new object.
      while(_cursor.moveToNext()) {
        final ChapterDownloadList _item;
        _item = new ChapterDownloadList();
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.setChapterId(null);
        } else {
          _item.setChapterId(_cursor.getString(_cursorIndexOfChapterId));
        }
        _item.setMediaLength(_cursor.getInt(_cursorIndexOfMediaLength));
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _item.setMediaUrl(null);
        } else {
          _item.setMediaUrl(_cursor.getString(_cursorIndexOfMediaUrl));
        }
        if (_cursor.isNull(_cursorIndexOfChapterTitle)) {
          _item.setChapterTitle(null);
        } else {
          _item.setChapterTitle(_cursor.getString(_cursorIndexOfChapterTitle));
        }
        _item.setMediaType(_cursor.getInt(_cursorIndexOfMediaType));
        _item.setCanTry(_cursor.getInt(_cursorIndexOfCanTry));
        if (_cursor.isNull(_cursorIndexOfWebContent)) {
          _item.setWebContent(null);
        } else {
          _item.setWebContent(_cursor.getString(_cursorIndexOfWebContent));
        }
        _item.setLiveState(_cursor.getInt(_cursorIndexOfLiveState));
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _item.setCourseId(null);
        } else {
          _item.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        }
        _item.setMediaSize(_cursor.getDouble(_cursorIndexOfMediaSize));
        if (_cursor.isNull(_cursorIndexOfCourseName)) {
          _item.setCourseName(null);
        } else {
          _item.setCourseName(_cursor.getString(_cursorIndexOfCourseName));
        }
        if (_cursor.isNull(_cursorIndexOfTeacherName)) {
          _item.setTeacherName(null);
        } else {
          _item.setTeacherName(_cursor.getString(_cursorIndexOfTeacherName));
        }
        if (_cursor.isNull(_cursorIndexOfTeacherImage)) {
          _item.setTeacherImage(null);
        } else {
          _item.setTeacherImage(_cursor.getString(_cursorIndexOfTeacherImage));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if the mapping throws, so the cursor is always closed and the pooled query
      // always returned.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every field maps to a String, integer or double column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
