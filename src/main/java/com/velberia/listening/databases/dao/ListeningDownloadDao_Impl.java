/*
 * Implements the download-record DAO with Room statements on listening_download_table. The
 * constructor prepares an insert adapter and an update adapter, which bind entry fields to
 * positional parameters. The insert and update methods each wrap one adapter call in a
 * transaction. The lookup binds its two keys, reads at most one row and copies that row's columns
 * into a new entry.
 */
package com.velberia.listening.databases.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.listening.databases.entity.ListeningDownloadEntry;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ListeningDownloadDao_Impl implements ListeningDownloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ListeningDownloadEntry> __insertionAdapterOfListeningDownloadEntry;

  private final EntityDeletionOrUpdateAdapter<ListeningDownloadEntry> __updateAdapterOfListeningDownloadEntry;

  public ListeningDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListeningDownloadEntry = new EntityInsertionAdapter<ListeningDownloadEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. A
        // nonzero id that already exists makes OR REPLACE delete that row and insert this one.
        // Example: id 0 adds a new row, while id 5 overwrites row 5.
        return "INSERT OR REPLACE INTO `listening_download_table` (`_id`,`_type`,`_section_id`,`_origin_source`,`_dest_source`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListeningDownloadEntry value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.type);
        stmt.bindLong(3, value.sectionId);
        // A null string is bound as SQL NULL. The NOT NULL column rejects it, so the statement
        // fails with a constraint error.
        if (value.originSource == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.originSource);
        }
        if (value.destSource == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.destSource);
        }
      }
    };
    this.__updateAdapterOfListeningDownloadEntry = new EntityDeletionOrUpdateAdapter<ListeningDownloadEntry>(__db) {
      @Override
      public String createQuery() {
        // Matches on _id and overwrites every column of that row, not only the destination path.
        // OR ABORT undoes this statement if it violates a constraint.
        return "UPDATE OR ABORT `listening_download_table` SET `_id` = ?,`_type` = ?,`_section_id` = ?,`_origin_source` = ?,`_dest_source` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListeningDownloadEntry value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.type);
        stmt.bindLong(3, value.sectionId);
        if (value.originSource == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.originSource);
        }
        if (value.destSource == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.destSource);
        }
        // Parameter 6 is the WHERE key, so the row updated is the one with the entry's own id.
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public void insertDownloadResult(final ListeningDownloadEntry downloadEntry) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListeningDownloadEntry.insert(downloadEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUnzipFilesPath(final ListeningDownloadEntry downloadEntry) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with the entry's id exists and 0
      // when none does. That count is what this method returns.
      _total +=__updateAdapterOfListeningDownloadEntry.handle(downloadEntry);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ListeningDownloadEntry findDownloadEntryById(int type, int sectionId) {
    // Looks up by type and section id, not by _id. Because of LIMIT 1, when several rows share the
    // pair only the first row SQLite returns is used.
    final String _sql = "select * from listening_download_table where _type=? and _section_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are found by name, so the read does not depend on the column order of
      // select *. A missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "_type");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "_section_id");
      final int _cursorIndexOfOriginSource = CursorUtil.getColumnIndexOrThrow(_cursor, "_origin_source");
      final int _cursorIndexOfDestSource = CursorUtil.getColumnIndexOrThrow(_cursor, "_dest_source");
      final ListeningDownloadEntry _result;
      // When no row matches, the result stays null, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new ListeningDownloadEntry();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.sectionId = _cursor.getInt(_cursorIndexOfSectionId);
        if (_cursor.isNull(_cursorIndexOfOriginSource)) {
          _result.originSource = null;
        } else {
          _result.originSource = _cursor.getString(_cursorIndexOfOriginSource);
        }
        if (_cursor.isNull(_cursorIndexOfDestSource)) {
          _result.destSource = null;
        } else {
          _result.destSource = _cursor.getString(_cursorIndexOfDestSource);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
