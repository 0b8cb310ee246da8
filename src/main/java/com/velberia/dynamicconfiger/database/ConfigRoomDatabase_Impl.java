/*
 * Concrete database behind ConfigRoomDatabase. It builds the SQLite open helper whose callbacks
 * create, drop, validate and open the schema, and it sets up invalidation tracking over
 * anchor_table. It also clears the table on request and lazily hands out one AnchorDao. The
 * callback receives schema version 1 and identity hashes that Room compares with the value kept in
 * room_master_table when the file is opened.
 */
package com.velberia.dynamicconfiger.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ConfigRoomDatabase_Impl extends ConfigRoomDatabase {
  private volatile AnchorDao _anchorDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching the version declared on ConfigRoomDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is AUTOINCREMENT, so ids of deleted rows are not reused. _unique_id is nullable TEXT
        // with no index or uniqueness constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `anchor_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_anchor` INTEGER NOT NULL, `_unique_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash is the same string passed to RoomOpenHelper below, and they
        // must agree for an open to pass Room's identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '028ea6d5dd23cfbd5509bf8ccaae771e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the table is dropped, registered callbacks are told of the destructive migration,
        // which is the path fallbackToDestructiveMigration takes.
        _db.execSQL("DROP TABLE IF EXISTS `anchor_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and invalidation tracking is started before user callbacks
        // run, so those callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: _id and _anchor are NOT NULL, with _id at primary-key position 1, and
        // _unique_id is nullable.
        final HashMap<String, TableInfo.Column> _columnsAnchorTable = new HashMap<String, TableInfo.Column>(3);
        _columnsAnchorTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnchorTable.put("_anchor", new TableInfo.Column("_anchor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnchorTable.put("_unique_id", new TableInfo.Column("_unique_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnchorTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnchorTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnchorTable = new TableInfo("anchor_table", _columnsAnchorTable, _foreignKeysAnchorTable, _indicesAnchorTable);
        final TableInfo _existingAnchorTable = TableInfo.read(_db, "anchor_table");
        // Any difference between the expected table and the one read from disk, such as a missing
        // column, gives a failed result whose message shows both.
        if (! _infoAnchorTable.equals(_existingAnchorTable)) {
          return new RoomOpenHelper.ValidationResult(false, "anchor_table(com.velberia.dynamicconfiger.database.Anchor).\n"
                  + " Expected:\n" + _infoAnchorTable + "\n"
                  + " Found:\n" + _existingAnchorTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "028ea6d5dd23cfbd5509bf8ccaae771e", "762d58707d450263f21d9683e80b3fa8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration picks the SQLite implementation; this method only supplies
    // the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // anchor_table is the only tracked table, and there are no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "anchor_table");
  }

  @Override
  public void clearAllTables() {
    // Clearing must not run on the main thread. The delete runs inside a transaction, then a full
    // WAL checkpoint is forced. VACUUM runs only outside any transaction, because SQLite rejects
    // it inside one.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `anchor_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AnchorDao.class, AnchorDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AnchorDao getAnchorDao() {
    // Double-checked: the volatile field returns a cached DAO without locking, and the
    // synchronized block creates it at most once.
    if (_anchorDao != null) {
      return _anchorDao;
    } else {
      synchronized(this) {
        if(_anchorDao == null) {
          _anchorDao = new AnchorDao_Impl(this);
        }
        return _anchorDao;
      }
    }
  }
}
