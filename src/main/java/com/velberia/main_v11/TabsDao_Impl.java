/*
 * Stores per-tab configuration rows in four parallel SQLite tables (tab_search, tab_course,
 * tab_glossary, tab_my) through Room. Each table gets an insert-or-replace, a delete of rows older
 * than a threshold, a delete of all rows, and a single-row lookup by identity. The constructor
 * builds every reusable write statement once. Each write method then runs inside its own
 * transaction on the shared RoomDatabase. Each lookup builds a one-argument query and copies the
 * columns back into the matching nested bean type. All four tables use the same six columns in the
 * same order, so binding positions and cursor mapping are identical across them.
 */
package com.velberia.main_v11;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("ALL")
public final class TabsDao_Impl implements TabsDao {
  /**
   * Database that every statement, transaction and query in this class runs against; the
   * statements below are created against this same instance so their transactions cover them.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapters: each writes a bean's six fields into positions 1 to 6 of an INSERT OR
   * REPLACE, so a row that conflicts on a key or unique constraint is replaced instead of making
   * the insert fail.
   */
  private final EntityInsertionAdapter<TabConfigBean.MessageBean._$1Bean> __insertionAdapterOfSearchBean;

  private final EntityInsertionAdapter<TabConfigBean.MessageBean._$2Bean> __insertionAdapterOfCourseBean;

  private final EntityInsertionAdapter<TabConfigBean.MessageBean._$3Bean> __insertionAdapterOfGlossaryBean;

  private final EntityInsertionAdapter<TabConfigBean.MessageBean._$4Bean> __insertionAdapterOfMyBean;

  /**
   * Expiry deletes: each binds one threshold and removes the rows of its table whose expire value
   * is strictly below it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSearchExpireData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCourseExpireData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGlossaryExpireData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMyExpireData;

  /**
   * Full deletes: no parameters, each empties one table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSearchData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCourseData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGlossaryData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMyData;

  /**
   * Only wraps SQL text in reusable statement holders, so repeated calls reuse one statement per
   * operation instead of rebuilding the SQL each time.
   */
  public TabsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchBean = new EntityInsertionAdapter<TabConfigBean.MessageBean._$1Bean>(__db) {
      @Override
      public String createQuery() {
        // The column list order fixes the bind indices in bind() below: id is 1 and expire is 6,
        // so reordering one without the other writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `tab_search` (`id`,`identity`,`gifUrl`,`selectUrl`,`label`,`expire`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabConfigBean.MessageBean._$1Bean value) {
        // id, identity and expire are bound without null checks, while the three strings are
        // checked first because Android's bindString rejects a null value.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdentity());
        // A null URL is stored as SQL NULL, which the load methods turn back into null rather than
        // an empty string.
        if (value.getGifUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGifUrl());
        }
        if (value.getSelectUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSelectUrl());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabel());
        }
        stmt.bindLong(6, value.getExpire());
      }
    };
    // Same six-column layout as the search adapter, aimed at tab_course; its indices must stay in
    // step with the loadCourseData mapping.
    this.__insertionAdapterOfCourseBean = new EntityInsertionAdapter<TabConfigBean.MessageBean._$2Bean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tab_course` (`id`,`identity`,`gifUrl`,`selectUrl`,`label`,`expire`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabConfigBean.MessageBean._$2Bean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdentity());
        if (value.getGifUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGifUrl());
        }
        if (value.getSelectUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSelectUrl());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabel());
        }
        stmt.bindLong(6, value.getExpire());
      }
    };
    // Same layout again for tab_glossary.
    this.__insertionAdapterOfGlossaryBean = new EntityInsertionAdapter<TabConfigBean.MessageBean._$3Bean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tab_glossary` (`id`,`identity`,`gifUrl`,`selectUrl`,`label`,`expire`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabConfigBean.MessageBean._$3Bean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdentity());
        if (value.getGifUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGifUrl());
        }
        if (value.getSelectUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSelectUrl());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabel());
        }
        stmt.bindLong(6, value.getExpire());
      }
    };
    // Same layout again for tab_my.
    this.__insertionAdapterOfMyBean = new EntityInsertionAdapter<TabConfigBean.MessageBean._$4Bean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tab_my` (`id`,`identity`,`gifUrl`,`selectUrl`,`label`,`expire`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabConfigBean.MessageBean._$4Bean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdentity());
        if (value.getGifUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGifUrl());
        }
        if (value.getSelectUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSelectUrl());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabel());
        }
        stmt.bindLong(6, value.getExpire());
      }
    };
    // The comparison is strict: with a threshold of 100, a row with expire 99 is removed and a row
    // with expire 100 is kept.
    this.__preparedStmtOfDeleteSearchExpireData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tab_search where expire < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCourseExpireData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tab_course where expire < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGlossaryExpireData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tab_glossary where expire < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMyExpireData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tab_my where expire < ?";
        return _query;
      }
    };
    // Removes every row of tab_search, whatever its expire value.
    this.__preparedStmtOfDeleteAllSearchData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tab_search";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCourseData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tab_course";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGlossaryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tab_glossary";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllMyData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tab_my";
        return _query;
      }
    };
  }

  /**
   * Returns the row ID that SQLite reports for the written row. Because of INSERT OR REPLACE, this
   * is also what comes back when an existing row was overwritten.
   */
  @Override
  public long insertIntoSearch(TabConfigBean.MessageBean._$1Bean bean) {
    // Fails fast if this blocking call is made inside a coroutine-based Room transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSearchBean.insertAndReturnId(bean);
      // Marks the transaction successful only after the insert returns. If the insert throws,
      // endTransaction in the finally block runs without the mark and the change is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transactional insert as insertIntoSearch, writing to tab_course.
   */
  @Override
  public long insertIntoCourse(TabConfigBean.MessageBean._$2Bean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCourseBean.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transactional insert, writing to tab_glossary.
   */
  @Override
  public long insertIntoGlossary(TabConfigBean.MessageBean._$3Bean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGlossaryBean.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transactional insert, writing to tab_my.
   */
  @Override
  public long insertIntoMy(TabConfigBean.MessageBean._$4Bean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMyBean.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The int threshold is widened to long for binding. The count of deleted rows from
   * executeUpdateDelete is discarded, so callers cannot tell whether anything matched.
   */
  @Override
  public void deleteSearchExpireData(int expire) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // no other call reuses this statement while the delete is still open.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearchExpireData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, expire);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs in finally, so even a failed delete hands the cached statement back for the
      // next call.
      __preparedStmtOfDeleteSearchExpireData.release(_stmt);
    }
  }

  /**
   * Same expiry delete as the search variant, applied to tab_course.
   */
  @Override
  public void deleteCourseExpireData(int expire) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCourseExpireData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, expire);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCourseExpireData.release(_stmt);
    }
  }

  /**
   * Same expiry delete, applied to tab_glossary.
   */
  @Override
  public void deleteGlossaryExpireData(int expire) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGlossaryExpireData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, expire);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGlossaryExpireData.release(_stmt);
    }
  }

  /**
   * Same expiry delete, applied to tab_my.
   */
  @Override
  public void deleteMyExpireData(int expire) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMyExpireData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, expire);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMyExpireData.release(_stmt);
    }
  }

  /**
   * Nothing is bound here; the whole table is cleared in one transaction, so the delete either
   * fully applies or is rolled back.
   */
  @Override
  public void deleteAllSearchData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSearchData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSearchData.release(_stmt);
    }
  }

  /**
   * Clears tab_course the same way.
   */
  @Override
  public void deleteAllCourseData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCourseData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCourseData.release(_stmt);
    }
  }

  /**
   * Clears tab_glossary the same way.
   */
  @Override
  public void deleteAllGlossaryData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGlossaryData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGlossaryData.release(_stmt);
    }
  }

  /**
   * Clears tab_my the same way.
   */
  @Override
  public void deleteAllMyData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMyData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMyData.release(_stmt);
    }
  }

  /**
   * Returns the first row whose identity matches, or null when none does. The query has no ORDER
   * BY, so if several rows share an identity, which one comes back is not fixed.
   */
  @Override
  public TabConfigBean.MessageBean._$1Bean loadSearchData(int identity) {
    final String _sql = "select * from tab_search where identity = ? limit 1";
    // Takes a pooled query object sized for one argument; it is returned to the pool in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, identity);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks each column up by name in the select * result, so the mapping does not depend on the
      // table's column order. A missing column throws here instead of producing a partly filled
      // bean.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
      final int _cursorIndexOfGifUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "gifUrl");
      final int _cursorIndexOfSelectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "selectUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "expire");
      final TabConfigBean.MessageBean._$1Bean _result;
      // moveToFirst returns false on an empty result, which is the only path that yields null.
      if(_cursor.moveToFirst()) {
        _result = new TabConfigBean.MessageBean._$1Bean();
        // id and identity were written with bindLong but are read back with getInt to match the
        // bean setters.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIdentity(_cursor.getInt(_cursorIndexOfIdentity));
        final String _tmpGifUrl;
        // SQL NULL is checked explicitly so the bean gets null rather than whatever getString
        // would report for a null cell.
        if (_cursor.isNull(_cursorIndexOfGifUrl)) {
          _tmpGifUrl = null;
        } else {
          _tmpGifUrl = _cursor.getString(_cursorIndexOfGifUrl);
        }
        _result.setGifUrl(_tmpGifUrl);
        final String _tmpSelectUrl;
        if (_cursor.isNull(_cursorIndexOfSelectUrl)) {
          _tmpSelectUrl = null;
        } else {
          _tmpSelectUrl = _cursor.getString(_cursorIndexOfSelectUrl);
        }
        _result.setSelectUrl(_tmpSelectUrl);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        _result.setExpire(_cursor.getInt(_cursorIndexOfExpire));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including the null result and
      // any exception from the column lookups.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same single-row lookup and mapping as loadSearchData, reading tab_course.
   */
  @Override
  public TabConfigBean.MessageBean._$2Bean loadCourseData(int identity) {
    final String _sql = "select * from tab_course where identity = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, identity);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
      final int _cursorIndexOfGifUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "gifUrl");
      final int _cursorIndexOfSelectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "selectUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "expire");
      final TabConfigBean.MessageBean._$2Bean _result;
      if(_cursor.moveToFirst()) {
        _result = new TabConfigBean.MessageBean._$2Bean();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIdentity(_cursor.getInt(_cursorIndexOfIdentity));
        final String _tmpGifUrl;
        if (_cursor.isNull(_cursorIndexOfGifUrl)) {
          _tmpGifUrl = null;
        } else {
          _tmpGifUrl = _cursor.getString(_cursorIndexOfGifUrl);
        }
        _result.setGifUrl(_tmpGifUrl);
        final String _tmpSelectUrl;
        if (_cursor.isNull(_cursorIndexOfSelectUrl)) {
          _tmpSelectUrl = null;
        } else {
          _tmpSelectUrl = _cursor.getString(_cursorIndexOfSelectUrl);
        }
        _result.setSelectUrl(_tmpSelectUrl);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        _result.setExpire(_cursor.getInt(_cursorIndexOfExpire));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup, reading tab_glossary.
   */
  @Override
  public TabConfigBean.MessageBean._$3Bean loadGlossaryData(int identity) {
    final String _sql = "select * from tab_glossary where identity = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, identity);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
      final int _cursorIndexOfGifUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "gifUrl");
      final int _cursorIndexOfSelectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "selectUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "expire");
      final TabConfigBean.MessageBean._$3Bean _result;
      if(_cursor.moveToFirst()) {
        _result = new TabConfigBean.MessageBean._$3Bean();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIdentity(_cursor.getInt(_cursorIndexOfIdentity));
        final String _tmpGifUrl;
        if (_cursor.isNull(_cursorIndexOfGifUrl)) {
          _tmpGifUrl = null;
        } else {
          _tmpGifUrl = _cursor.getString(_cursorIndexOfGifUrl);
        }
        _result.setGifUrl(_tmpGifUrl);
        final String _tmpSelectUrl;
        if (_cursor.isNull(_cursorIndexOfSelectUrl)) {
          _tmpSelectUrl = null;
        } else {
          _tmpSelectUrl = _cursor.getString(_cursorIndexOfSelectUrl);
        }
        _result.setSelectUrl(_tmpSelectUrl);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        _result.setExpire(_cursor.getInt(_cursorIndexOfExpire));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup, reading tab_my.
   */
  @Override
  public TabConfigBean.MessageBean._$4Bean loadMyData(int identity) {
    final String _sql = "select * from tab_my where identity = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, identity);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
      final int _cursorIndexOfGifUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "gifUrl");
      final int _cursorIndexOfSelectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "selectUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "expire");
      final TabConfigBean.MessageBean._$4Bean _result;
      if(_cursor.moveToFirst()) {
        _result = new TabConfigBean.MessageBean._$4Bean();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIdentity(_cursor.getInt(_cursorIndexOfIdentity));
        final String _tmpGifUrl;
        if (_cursor.isNull(_cursorIndexOfGifUrl)) {
          _tmpGifUrl = null;
        } else {
          _tmpGifUrl = _cursor.getString(_cursorIndexOfGifUrl);
        }
        _result.setGifUrl(_tmpGifUrl);
        final String _tmpSelectUrl;
        if (_cursor.isNull(_cursorIndexOfSelectUrl)) {
          _tmpSelectUrl = null;
        } else {
          _tmpSelectUrl = _cursor.getString(_cursorIndexOfSelectUrl);
        }
        _result.setSelectUrl(_tmpSelectUrl);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        _result.setExpire(_cursor.getInt(_cursorIndexOfExpire));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty list: every column maps straight to an int or a String, so no type converters are
   * involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
