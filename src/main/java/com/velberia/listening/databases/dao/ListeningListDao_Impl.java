/*
 * Implements the listening-list DAO on top of Room's RoomDatabase. Two statement adapters, built
 * once in the constructor, turn a ListeningListEntry into bound parameters: one for an
 * insert-or-replace and one for an update keyed on _id. Three read methods bind filter values into
 * pooled RoomSQLiteQuery objects and map cursor rows back into entries. Writes run inside a begin,
 * set-successful, end transaction so that an exception rolls them back, and each read closes its
 * cursor and releases its pooled statement in finally.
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

import com.velberia.listening.databases.entity.ListeningListEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListeningListDao_Impl implements ListeningListDao {
  /**
   * Database shared by both adapters and all queries; it supplies the transactions for writes and
   * the cursors for reads.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ListeningListEntry> __insertionAdapterOfListeningListEntry;

  private final EntityDeletionOrUpdateAdapter<ListeningListEntry> __updateAdapterOfListeningListEntry;

  public ListeningListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapter used by insertOneItem. nullif(?, 0) turns an id of 0 into NULL, so an entry whose id
    // was never set gets a new autoincremented _id. A nonzero id replaces any existing row with
    // that key because of INSERT OR REPLACE.
    this.__insertionAdapterOfListeningListEntry = new EntityInsertionAdapter<ListeningListEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `listening_list_table` (`_id`,`_type`,`_section_id`,`_title`,`_percentage`,`_outer_id`,`_uid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListeningListEntry value) {
        // Positions must match the column list in createQuery: id, type, sectionId, title,
        // percent, outerId and uid at 1 to 7. The two String fields bind SQL NULL when they are
        // null.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.type);
        stmt.bindLong(3, value.sectionId);
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        stmt.bindLong(5, value.percent);
        stmt.bindLong(6, value.outerId);
        if (value.uid == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.uid);
        }
      }
    };
    // Adapter used by updateOneItem. It sets all seven columns and matches the row by the entry's
    // id, which is bound twice: as the new value at position 1 and as the WHERE key at position 8.
    // UPDATE OR ABORT fails the statement on a constraint conflict.
    this.__updateAdapterOfListeningListEntry = new EntityDeletionOrUpdateAdapter<ListeningListEntry>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `listening_list_table` SET `_id` = ?,`_type` = ?,`_section_id` = ?,`_title` = ?,`_percentage` = ?,`_outer_id` = ?,`_uid` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListeningListEntry value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.type);
        stmt.bindLong(3, value.sectionId);
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        stmt.bindLong(5, value.percent);
        stmt.bindLong(6, value.outerId);
        if (value.uid == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.uid);
        }
        // The WHERE key. An id with no matching row updates nothing.
        stmt.bindLong(8, value.id);
      }
    };
  }

  @Override
  public void insertOneItem(final ListeningListEntry entry) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfListeningListEntry.insert(entry);
      // If insert throws, this line is skipped, and endTransaction in finally rolls the row back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateOneItem(final ListeningListEntry entry) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 0 when no row has entry.id and 1 when one does.
      int _tmp = __updateAdapterOfListeningListEntry.handle(entry);
      _total +=_tmp;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int queryCount(final int type, final int sectionId, final int outerId, final String uid) {
    // The SQL filters on section, then type, then outer id, then uid, which differs from the
    // parameter order. The binding below follows the SQL, so sectionId goes to position 1 and type
    // to position 2.
    final String _sql = "select count(_id) from listening_list_table where _section_id=? and _type=? and _outer_id=? and _uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    _statement.bindLong(_argIndex, outerId);
    _argIndex = 4;
    // A null uid binds NULL, and _uid=NULL is never true in SQL, so a null uid matches no rows
    // here or in the other two reads.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count() returns a single row, so the else branch only covers a cursor that comes back
      // empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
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
  public ListeningListEntry queryOneItem(final int type, final int sectionId, final int outerId,
      final String uid) {
    // limit 1 returns at most one row. If several rows share the four keys, the query does not fix
    // which one comes back.
    final String _sql = "select * from listening_list_table where _section_id=? and _type=? and _outer_id=? and _uid=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    _statement.bindLong(_argIndex, outerId);
    _argIndex = 4;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once, before any row is read, and a missing column throws
      // instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "_type");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "_section_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "_title");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "_percentage");
      final int _cursorIndexOfOuterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_outer_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_uid");
      final ListeningListEntry _result;
      // No matching row gives null rather than an empty entry.
      if(_cursor.moveToFirst()) {
        _result = new ListeningListEntry();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.sectionId = _cursor.getInt(_cursorIndexOfSectionId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.percent = _cursor.getInt(_cursorIndexOfPercent);
        _result.outerId = _cursor.getInt(_cursorIndexOfOuterId);
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _result.uid = null;
        } else {
          _result.uid = _cursor.getString(_cursorIndexOfUid);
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
  public List<ListeningListEntry> queryListById(final int type, final int outerId,
      final String uid) {
    // Unlike queryOneItem, this does not filter on _section_id. It returns every section stored
    // for the given type, outer id and uid, in no specified order.
    final String _sql = "select * from listening_list_table where _type=? and _outer_id=? and _uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, outerId);
    _argIndex = 3;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "_type");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "_section_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "_title");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "_percentage");
      final int _cursorIndexOfOuterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_outer_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_uid");
      // getCount sizes the list up front. An empty cursor yields an empty list, never null.
      final List<ListeningListEntry> _result = new ArrayList<ListeningListEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ListeningListEntry _item;
        _item = new ListeningListEntry();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.sectionId = _cursor.getInt(_cursorIndexOfSectionId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.percent = _cursor.getInt(_cursorIndexOfPercent);
        _item.outerId = _cursor.getInt(_cursorIndexOfOuterId);
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters by returning an empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
