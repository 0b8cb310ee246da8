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
public final class AITransDao_Impl implements AITransDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AITransEntity> __insertionAdapterOfAITransEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndTime;

  public AITransDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A row that clashes on a unique column is replaced rather than failing the insert.
    this.__insertionAdapterOfAITransEntity = new EntityInsertionAdapter<AITransEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ai_trans_retouch` (`content`,`type`,`mean`,`time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AITransEntity value) {
        // Bind indices follow the column list: content 1, type 2, mean 3, time 4. Null strings are
        // stored as NULL.
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
        stmt.bindLong(2, value.getType());
        if (value.getMean() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMean());
        }
        stmt.bindLong(4, value.getTime());
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ai_trans_retouch where type=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTypeAndTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ai_trans_retouch WHERE type = ? AND time = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AITransEntity data) {
    // Throws if called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAITransEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByType(final int type) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared, so it is bound after acquire and released in finally once the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      // The number of rows removed; 0 when the type has none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public void deleteByTypeAndTime(final int type, final long time) {
    __db.assertNotSuspendingTransaction();
    // Removes every row of that type with exactly that time, so equal times go together.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeAndTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTypeAndTime.release(_stmt);
    }
  }

  @Override
  public List<AITransEntity> queryDataByType(final int type) {
    // Newest first; rows with the same time come higher rowid first.
    final String _sql = "select * from ai_trans_retouch where type=? order by time DESC, rowid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // A null string column stays null in the entity; type and time are read as numbers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMean = CursorUtil.getColumnIndexOrThrow(_cursor, "mean");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<AITransEntity> _result = new ArrayList<AITransEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AITransEntity _item;
        _item = new AITransEntity();
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpMean;
        if (_cursor.isNull(_cursorIndexOfMean)) {
          _tmpMean = null;
        } else {
          _tmpMean = _cursor.getString(_cursorIndexOfMean);
        }
        _item.setMean(_tmpMean);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryCountByType(final int type) {
    final String _sql = "select count(*) from ai_trans_retouch where type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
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

  @Override
  public int checkExist(final int type, final String content) {
    final String _sql = "select count(*) from ai_trans_retouch where type=? and content=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // content=NULL matches no row in SQL, so a null content always counts 0.
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public long findMinTimeForType(final int type) {
    // MIN over no rows still yields one row, holding NULL rather than no row.
    final String _sql = "SELECT MIN(time) FROM ai_trans_retouch WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
