/*
 * Maps WordPracticeBookEntity objects to and from rows of the word_practice_book table through one
 * RoomDatabase. Writes use statement adapters built once in the constructor, and each write runs
 * in its own transaction. Reads bind parameters to a pooled RoomSQLiteQuery and copy each cursor
 * row into a new entity, column by column, then close the cursor and release the query in a
 * finally block. Both update and single-book lookup find a row by the triple bookName, bookID and
 * uid. Every public method first asserts that it is not called inside a suspending transaction.
 */
package com.velberia.ciba.base.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

/**
 * Holds only the database and prepared adapters or statements, so all per-call state lives in
 * locals and one instance can serve repeated calls.
 */
public final class WordPracticeBookDao_Impl implements WordPracticeBookDao {
  /**
   * The database that every transaction and query in this class goes through.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert(); its INSERT OR REPLACE means a new row that conflicts with an existing
   * unique or primary key replaces that row instead of failing, so insert behaves as an upsert.
   */
  private final EntityInsertionAdapter<WordPracticeBookEntity> __insertionAdapterOfWordPracticeBookEntity;

  /**
   * Used only by update(); it runs the UPDATE built below, keyed on bookName, bookID and uid.
   */
  private final EntityDeletionOrUpdateAdapter<WordPracticeBookEntity> __updateAdapterOfWordPracticeBookEntity;

  /**
   * Shared DELETE for clearTable(); it is acquired and released on each call so the compiled
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public WordPracticeBookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWordPracticeBookEntity = new EntityInsertionAdapter<WordPracticeBookEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `word_practice_book` (`bookName`,`bookID`,`wordCount`,`state`,`syncState`,`bgUrl`,`latestDate`,`uid`,`downloadUrl`,`completeState`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordPracticeBookEntity value) {
        if (value.getBookName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookName());
        }
        stmt.bindLong(2, value.getBookID());
        stmt.bindLong(3, value.getWordCount());
        stmt.bindLong(4, value.getState());
        stmt.bindLong(5, value.getSyncState());
        if (value.getBgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBgUrl());
        }
        if (value.getLatestDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatestDate());
        }
        if (value.getUid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUid());
        }
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDownloadUrl());
        }
        stmt.bindLong(10, value.getCompleteState());
      }
    };
    new EntityInsertionAdapter<WordPracticeBookEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `word_practice_book` (`bookName`,`bookID`,`wordCount`,`state`,`syncState`,`bgUrl`,`latestDate`,`uid`,`downloadUrl`,`completeState`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordPracticeBookEntity value) {
        if (value.getBookName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookName());
        }
        stmt.bindLong(2, value.getBookID());
        stmt.bindLong(3, value.getWordCount());
        stmt.bindLong(4, value.getState());
        stmt.bindLong(5, value.getSyncState());
        if (value.getBgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBgUrl());
        }
        if (value.getLatestDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatestDate());
        }
        if (value.getUid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUid());
        }
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDownloadUrl());
        }
        stmt.bindLong(10, value.getCompleteState());
      }
    };
    new EntityDeletionOrUpdateAdapter<WordPracticeBookEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `word_practice_book` WHERE `bookName` = ? AND `bookID` = ? AND `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordPracticeBookEntity value) {
        if (value.getBookName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookName());
        }
        stmt.bindLong(2, value.getBookID());
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
      }
    };
    this.__updateAdapterOfWordPracticeBookEntity = new EntityDeletionOrUpdateAdapter<WordPracticeBookEntity>(__db) {
      @Override
      public String createQuery() {
        // SET rewrites all ten columns, but WHERE matches on the entity's own key values, so the
        // key columns get back the values they already have and a key cannot be changed this way.
        // For an entity (A, 5, u1) only the row (A, 5, u1) changes; if no such row exists nothing
        // changes and no error is raised, and OR ABORT fails the statement on a constraint
        // violation.
        return "UPDATE OR ABORT `word_practice_book` SET `bookName` = ?,`bookID` = ?,`wordCount` = ?,`state` = ?,`syncState` = ?,`bgUrl` = ?,`latestDate` = ?,`uid` = ?,`downloadUrl` = ?,`completeState` = ? WHERE `bookName` = ? AND `bookID` = ? AND `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordPracticeBookEntity value) {
        if (value.getBookName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookName());
        }
        stmt.bindLong(2, value.getBookID());
        stmt.bindLong(3, value.getWordCount());
        stmt.bindLong(4, value.getState());
        stmt.bindLong(5, value.getSyncState());
        if (value.getBgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBgUrl());
        }
        if (value.getLatestDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatestDate());
        }
        if (value.getUid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUid());
        }
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDownloadUrl());
        }
        stmt.bindLong(10, value.getCompleteState());
        // Placeholders 11 to 13 repeat the key for the WHERE clause, in the same order as the
        // query. A null bookName or uid binds NULL, and since `= NULL` is never true in SQL, such
        // an entity matches no row.
        if (value.getBookName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBookName());
        }
        stmt.bindLong(12, value.getBookID());
        if (value.getUid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUid());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No uid filter, so this removes the books of every user, not just the current one.
        final String _query = "delete from word_practice_book";
        return _query;
      }
    };
  }

  @Override
  public void insert(final WordPracticeBookEntity entity) {
    // The transaction is marked successful only after the insert returns; if the adapter throws,
    // that step is skipped and endTransaction rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWordPracticeBookEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WordPracticeBookEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert(); an update that matches zero rows still commits
      // normally.
      __updateAdapterOfWordPracticeBookEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released at the end of the
    // finally block, after endTransaction, so it returns to the shared pool even when the delete
    // throws.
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
  public WordPracticeBookEntity queryBook(final int bookid, final String bookName, final String uid) {
    final String _sql = "select * from  word_practice_book where bookID = ? and bookName = ? and uid = ?";
    // Parameters are bound in the order they appear in the SQL: bookID, then bookName, then uid. A
    // null bookName or uid binds NULL, which matches nothing, so the method then returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookid);
    _argIndex = 2;
    if (bookName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookName);
    }
    _argIndex = 3;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; if a column is
      // missing from the result, this call throws instead of reading the wrong column.
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
      final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrl");
      final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestDate");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfCompleteState = CursorUtil.getColumnIndexOrThrow(_cursor, "completeState");
      final WordPracticeBookEntity _result;
      // Only the first row is read. The query has no ORDER BY, so if several rows share the same
      // triple, which one comes first is not fixed. An empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new WordPracticeBookEntity();
        final String _tmpBookName;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _result.setBookName(_tmpBookName);
        final int _tmpBookID;
        _tmpBookID = _cursor.getInt(_cursorIndexOfBookID);
        _result.setBookID(_tmpBookID);
        final int _tmpWordCount;
        _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
        _result.setWordCount(_tmpWordCount);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final int _tmpSyncState;
        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.setSyncState(_tmpSyncState);
        final String _tmpBgUrl;
        if (_cursor.isNull(_cursorIndexOfBgUrl)) {
          _tmpBgUrl = null;
        } else {
          _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
        }
        _result.setBgUrl(_tmpBgUrl);
        final String _tmpLatestDate;
        if (_cursor.isNull(_cursorIndexOfLatestDate)) {
          _tmpLatestDate = null;
        } else {
          _tmpLatestDate = _cursor.getString(_cursorIndexOfLatestDate);
        }
        _result.setLatestDate(_tmpLatestDate);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _result.setDownloadUrl(_tmpDownloadUrl);
        final int _tmpCompleteState;
        _tmpCompleteState = _cursor.getInt(_cursorIndexOfCompleteState);
        _result.setCompleteState(_tmpCompleteState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws, so the cursor is always closed and the pooled
      // query is always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordPracticeBookEntity> queryByState(final int state, final String uid) {
    // Returns the user's rows with this state; no match gives an empty list, never null.
    final String _sql = "select * from  word_practice_book where state = ? and uid = ?";
    // Two placeholders, state then uid, bound in that order below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
      final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrl");
      final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestDate");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfCompleteState = CursorUtil.getColumnIndexOrThrow(_cursor, "completeState");
      // The list is sized from the cursor's row count up front, so adding every row never forces
      // it to grow.
      final List<WordPracticeBookEntity> _result = new ArrayList<WordPracticeBookEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0; an empty
      // result skips the loop and returns the empty list.
      while(_cursor.moveToNext()) {
        final WordPracticeBookEntity _item;
        _item = new WordPracticeBookEntity();
        final String _tmpBookName;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.setBookName(_tmpBookName);
        final int _tmpBookID;
        _tmpBookID = _cursor.getInt(_cursorIndexOfBookID);
        _item.setBookID(_tmpBookID);
        final int _tmpWordCount;
        _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
        _item.setWordCount(_tmpWordCount);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final int _tmpSyncState;
        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.setSyncState(_tmpSyncState);
        final String _tmpBgUrl;
        if (_cursor.isNull(_cursorIndexOfBgUrl)) {
          _tmpBgUrl = null;
        } else {
          _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
        }
        _item.setBgUrl(_tmpBgUrl);
        final String _tmpLatestDate;
        if (_cursor.isNull(_cursorIndexOfLatestDate)) {
          _tmpLatestDate = null;
        } else {
          _tmpLatestDate = _cursor.getString(_cursorIndexOfLatestDate);
        }
        _item.setLatestDate(_tmpLatestDate);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _item.setDownloadUrl(_tmpDownloadUrl);
        final int _tmpCompleteState;
        _tmpCompleteState = _cursor.getInt(_cursorIndexOfCompleteState);
        _item.setCompleteState(_tmpCompleteState);
        // Each row gets its own new entity, so the items in the returned list share no objects.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every mapped column is read and written directly as a String or
   * an int, so no type converters are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
