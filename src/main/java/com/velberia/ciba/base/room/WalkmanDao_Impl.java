/*
 * Reads and writes walkman_detail rows as WalkmanEntity objects. It offers a batch insert that
 * replaces existing rows, whole-table and per-book deletes, a per-book count, and a per-book
 * listing ordered by position. The constructor prepares one insertion adapter and two shared
 * delete statements on the RoomDatabase it is given, and every write runs inside a transaction on
 * that database. Shared statements and pooled queries are acquired per call and released in
 * finally blocks, so they return to their pools even when the SQL fails.
 */
package com.velberia.ciba.base.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WalkmanDao_Impl implements WalkmanDao {
  private final RoomDatabase __db;

  // Wraps the INSERT OR REPLACE statement below and binds each WalkmanEntity to its eight
  // placeholders.
  private final EntityInsertionAdapter<WalkmanEntity> __insertionAdapterOfWalkmanEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByBookName;

  public WalkmanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWalkmanEntity = new EntityInsertionAdapter<WalkmanEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row whose (bookName, word) key already exists replaces the old row instead
        // of failing, so reinserting a book overwrites its words.
        return "INSERT OR REPLACE INTO `walkman_detail` (`bookName`,`word`,`symbol`,`mean`,`enSentence`,`cnSentence`,`position`,`isLoadNet`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalkmanEntity value) {
        // A null getter binds SQL NULL. Every walkman_detail column is NOT NULL, so such a row
        // fails with a constraint error.
        if (value.getBookName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookName());
        }
        if (value.getWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWord());
        }
        if (value.getSymbol() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSymbol());
        }
        if (value.getMean() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMean());
        }
        if (value.getEnSentence() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnSentence());
        }
        if (value.getCnSentence() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCnSentence());
        }
        // position is bound as a long; queryDataByBookName later sorts on it.
        stmt.bindLong(7, value.getPosition());
        final int _tmp;
        // The boolean is stored as 1 or 0, since SQLite has no boolean type.
        _tmp = value.isLoadNet() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and lends the same statement out whenever it
    // is not in use.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from walkman_detail";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDataByBookName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from walkman_detail where bookName=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<WalkmanEntity> walkmanEntityList) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any row fails, nothing from the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWalkmanEntity.insert(walkmanEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, after endTransaction, so the
    // statement goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public void deleteDataByBookName(String bookName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByBookName.acquire();
    // A null bookName makes the WHERE clause compare bookName = NULL, which SQLite never treats as
    // true, so nothing is deleted.
    if (bookName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, bookName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDataByBookName.release(_stmt);
    }
  }

  @Override
  public int queryCountByBookName(String bookName) {
    // Here too, a null bookName matches no rows, so the count is 0.
    final String _sql = "select count(*) from walkman_detail where bookName=?";
    // Pooled query object with one bind slot; releasing it in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (bookName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, bookName);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, so the 0 fallback applies only to an empty cursor.
      if(_cursor.moveToFirst()) {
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
  public List<WalkmanEntity> queryDataByBookName(String bookName) {
    // Rows come back sorted by position, smallest first.
    final String _sql = "select * from walkman_detail where bookName=? order by position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (bookName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, bookName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws
      // instead of returning -1.
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfMean = CursorUtil.getColumnIndexOrThrow(_cursor, "mean");
      final int _cursorIndexOfEnSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "enSentence");
      final int _cursorIndexOfCnSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "cnSentence");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfIsLoadNet = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadNet");
      // Presized to the row count, so adding the entities needs no resizing.
      final List<WalkmanEntity> _result = new ArrayList<WalkmanEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WalkmanEntity _item;
        _item = new WalkmanEntity();
        final String _tmpBookName;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.setBookName(_tmpBookName);
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        _item.setWord(_tmpWord);
        final String _tmpSymbol;
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _tmpSymbol = null;
        } else {
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        _item.setSymbol(_tmpSymbol);
        final String _tmpMean;
        if (_cursor.isNull(_cursorIndexOfMean)) {
          _tmpMean = null;
        } else {
          _tmpMean = _cursor.getString(_cursorIndexOfMean);
        }
        _item.setMean(_tmpMean);
        final String _tmpEnSentence;
        if (_cursor.isNull(_cursorIndexOfEnSentence)) {
          _tmpEnSentence = null;
        } else {
          _tmpEnSentence = _cursor.getString(_cursorIndexOfEnSentence);
        }
        _item.setEnSentence(_tmpEnSentence);
        final String _tmpCnSentence;
        if (_cursor.isNull(_cursorIndexOfCnSentence)) {
          _tmpCnSentence = null;
        } else {
          _tmpCnSentence = _cursor.getString(_cursorIndexOfCnSentence);
        }
        _item.setCnSentence(_tmpCnSentence);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final boolean _tmpIsLoadNet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLoadNet);
        // Any nonzero stored value reads back as true, matching the 1 or 0 written by bind.
        _tmpIsLoadNet = _tmp != 0;
        _item.setLoadNet(_tmpIsLoadNet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters, so Room's converter check has nothing to verify for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
