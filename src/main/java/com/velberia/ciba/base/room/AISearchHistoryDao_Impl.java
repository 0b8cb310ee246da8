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
public final class AISearchHistoryDao_Impl implements AISearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AISearchHistoryEntity> __insertionAdapterOfAISearchHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  public AISearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAISearchHistoryEntity = new EntityInsertionAdapter<AISearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique column is replaced, so the same input can be stored again
        // with a newer time instead of failing.
        return "INSERT OR REPLACE INTO `table_ai_search_history` (`input`,`time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AISearchHistoryEntity value) {
        // A null input is stored as NULL; bind order must follow the column list, input then time.
        if (value.getInput() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInput());
        }
        stmt.bindLong(2, value.getTime());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_ai_search_history";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose input equals that of the oldest row. On an empty table the
        // subquery yields NULL and nothing is deleted.
        final String _query = "DELETE FROM table_ai_search_history WHERE input = (SELECT input FROM table_ai_search_history ORDER BY time ASC LIMIT 1)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AISearchHistoryEntity data) {
    // Throws if called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAISearchHistoryEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is shared; it is released in finally, after the transaction ends, so the next
    // caller can reuse it.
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
  public void deleteOldest() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldest.release(_stmt);
    }
  }

  @Override
  public List<AISearchHistoryEntity> queryAll() {
    final String _sql = "select * from table_ai_search_history order by time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __query(_statement);
  }

  @Override
  public List<AISearchHistoryEntity> queryLimit6() {
    // The six newest entries, newest first.
    final String _sql = "select * from table_ai_search_history order by time DESC limit 6";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __query(_statement);
  }

  private List<AISearchHistoryEntity> __query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // Reads run outside an explicit transaction; false leaves the cursor uncancellable.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the table lacks the column, instead of reading a wrong index.
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "input");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized from the row count so the list need not grow.
      final List<AISearchHistoryEntity> _result = new ArrayList<AISearchHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AISearchHistoryEntity _item;
        _item = new AISearchHistoryEntity();
        final String _tmpInput;
        if (_cursor.isNull(_cursorIndexOfInput)) {
          _tmpInput = null;
        } else {
          _tmpInput = _cursor.getString(_cursorIndexOfInput);
        }
        _item.setInput(_tmpInput);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, also when a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryCount() {
    final String _sql = "select count(*) from table_ai_search_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row; the 0 is only for an empty cursor.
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
