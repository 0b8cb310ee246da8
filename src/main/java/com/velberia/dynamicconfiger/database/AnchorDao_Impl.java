/*
 * Implements AnchorDao over a RoomDatabase. Insert and update each run in their own transaction
 * through a prepared statement adapter. getAnchor runs a parameterised SELECT and maps the first
 * row, if any, back to an Anchor.
 */
package com.velberia.dynamicconfiger.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AnchorDao_Impl implements AnchorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Anchor> __insertionAdapterOfAnchor;

  private final EntityDeletionOrUpdateAdapter<Anchor> __updateAdapterOfAnchor;

  public AnchorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnchor = new EntityInsertionAdapter<Anchor>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns the default id 0 into NULL so the AUTOINCREMENT key assigns one, and
        // OR ABORT makes a constraint conflict fail the statement.
        return "INSERT OR ABORT INTO `anchor_table` (`_id`,`_anchor`,`_unique_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Anchor value) {
        // Binding follows the placeholder order: id, anchor, then uniqueId, with a null uniqueId
        // bound as SQL NULL.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.anchor);
        if (value.uniqueId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uniqueId);
        }
      }
    };
    this.__updateAdapterOfAnchor = new EntityDeletionOrUpdateAdapter<Anchor>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by id, which is bound twice, once as the new value and once in WHERE;
        // an Anchor whose id matches no row changes nothing.
        return "UPDATE OR ABORT `anchor_table` SET `_id` = ?,`_anchor` = ?,`_unique_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Anchor value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.anchor);
        if (value.uniqueId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uniqueId);
        }
        stmt.bindLong(4, value.id);
      }
    };
  }

  @Override
  public void insertAnchor(Anchor anchor) {
    // Refuses to run inside a suspending transaction. With endTransaction in finally, the change
    // is rolled back unless setTransactionSuccessful was reached, so a failed insert leaves no
    // partial write.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnchor.insert(anchor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAnchor(Anchor anchor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAnchor.handle(anchor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Anchor getAnchor(String uid) {
    final String _sql = "SELECT * FROM anchor_table WHERE _unique_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, and "= NULL" matches no row in SQL, so getAnchor(null) returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAnchor = CursorUtil.getColumnIndexOrThrow(_cursor, "_anchor");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "_unique_id");
      final Anchor _result;
      // Only the first matching row is read: when several rows share a uniqueId the rest are
      // ignored, and with no rows the result is null.
      if(_cursor.moveToFirst()) {
        final int _tmpAnchor;
        _tmpAnchor = _cursor.getInt(_cursorIndexOfAnchor);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        _result = new Anchor(_tmpAnchor,_tmpUniqueId);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
