/*
 * Implements ListeningDatabase on top of Room. createOpenHelper supplies the SQL that creates,
 * drops and validates the two tables. createInvalidationTracker names the tables whose writes
 * notify observers, and clearAllTables empties both tables. Room calls these while it builds and
 * opens the database. The open callback stores the opened handle and starts invalidation tracking.
 * Each DAO is created lazily, once per database instance, and shared by every later caller.
 */
package com.velberia.listening.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velberia.listening.databases.dao.ListeningDownloadDao;
import com.velberia.listening.databases.dao.ListeningDownloadDao_Impl;
import com.velberia.listening.databases.dao.ListeningListDao;
import com.velberia.listening.databases.dao.ListeningListDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ListeningDatabase_Impl extends ListeningDatabase {
  /**
   * Volatile, so a thread that sees a non-null value in the unlocked check in downloadDao also
   * sees a fully built DAO.
   */
  private volatile ListeningDownloadDao _listeningDownloadDao;

  private volatile ListeningListDao _listeningListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version. When the stored version differs and no migration
    // applies, the destructive fallback set in ListeningDatabase runs dropAllTables and then
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each _id uses AUTOINCREMENT, so SQLite never reuses an id, even after the highest row is
        // deleted. Every other column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `listening_download_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_type` INTEGER NOT NULL, `_section_id` INTEGER NOT NULL, `_origin_source` TEXT NOT NULL, `_dest_source` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `listening_list_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_type` INTEGER NOT NULL, `_section_id` INTEGER NOT NULL, `_title` TEXT NOT NULL, `_percentage` INTEGER NOT NULL, `_outer_id` INTEGER NOT NULL, `_uid` TEXT NOT NULL)");
        // Stores the schema identity hash in row 42 of room_master_table. On later opens
        // RoomOpenHelper compares the stored hash with the expected one to detect a schema change
        // made without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0d541ea855ce5b2f44fb488a25828c2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `listening_download_table`");
        _db.execSQL("DROP TABLE IF EXISTS `listening_list_table`");
        // Listeners registered on the builder hear about the destructive migration only after both
        // tables are gone.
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
        // The handle is stored and invalidation tracking is set up before user callbacks run, so a
        // callback that queries gets a working database.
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
        // Removes triggers that keep full-text tables in sync before a migration alters tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected layout of each table and compares it with what TableInfo.read finds
        // on disk. The Column arguments are name, SQL type, not-null flag, primary-key position (1
        // for _id, 0 otherwise), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsListeningDownloadTable = new HashMap<String, TableInfo.Column>(5);
        _columnsListeningDownloadTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsListeningDownloadTable.put("_type", new TableInfo.Column("_type", "INTEGER", true, 0, null, 1));
        _columnsListeningDownloadTable.put("_section_id", new TableInfo.Column("_section_id", "INTEGER", true, 0, null, 1));
        _columnsListeningDownloadTable.put("_origin_source", new TableInfo.Column("_origin_source", "TEXT", true, 0, null, 1));
        _columnsListeningDownloadTable.put("_dest_source", new TableInfo.Column("_dest_source", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListeningDownloadTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListeningDownloadTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListeningDownloadTable = new TableInfo("listening_download_table", _columnsListeningDownloadTable, _foreignKeysListeningDownloadTable, _indicesListeningDownloadTable);
        final TableInfo _existingListeningDownloadTable = TableInfo.read(_db, "listening_download_table");
        // Any difference in columns, foreign keys or indices makes Room refuse to open the
        // database. The message carries both layouts, and the second table is not checked.
        if (! _infoListeningDownloadTable.equals(_existingListeningDownloadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "listening_download_table(com.velberia.listening.databases.entity.ListeningDownloadEntry).\n"
                  + " Expected:\n" + _infoListeningDownloadTable + "\n"
                  + " Found:\n" + _existingListeningDownloadTable);
        }
        final HashMap<String, TableInfo.Column> _columnsListeningListTable = new HashMap<String, TableInfo.Column>(7);
        _columnsListeningListTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsListeningListTable.put("_type", new TableInfo.Column("_type", "INTEGER", true, 0, null, 1));
        _columnsListeningListTable.put("_section_id", new TableInfo.Column("_section_id", "INTEGER", true, 0, null, 1));
        _columnsListeningListTable.put("_title", new TableInfo.Column("_title", "TEXT", true, 0, null, 1));
        _columnsListeningListTable.put("_percentage", new TableInfo.Column("_percentage", "INTEGER", true, 0, null, 1));
        _columnsListeningListTable.put("_outer_id", new TableInfo.Column("_outer_id", "INTEGER", true, 0, null, 1));
        _columnsListeningListTable.put("_uid", new TableInfo.Column("_uid", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListeningListTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListeningListTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListeningListTable = new TableInfo("listening_list_table", _columnsListeningListTable, _foreignKeysListeningListTable, _indicesListeningListTable);
        final TableInfo _existingListeningListTable = TableInfo.read(_db, "listening_list_table");
        if (! _infoListeningListTable.equals(_existingListeningListTable)) {
          return new RoomOpenHelper.ValidationResult(false, "listening_list_table(com.velberia.listening.databases.entity.ListeningListEntry).\n"
                  + " Expected:\n" + _infoListeningListTable + "\n"
                  + " Found:\n" + _existingListeningListTable);
        }
        // Both tables matched their expected layouts, so the open continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f0d541ea855ce5b2f44fb488a25828c2", "8ab6691b52de8166bc6bf8c7d6d36c2f");
    // Hands the callback and database name to the factory chosen on the builder, which creates the
    // actual SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are watched. There are no shadow tables or views, so both maps are
    // empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "listening_download_table","listening_list_table");
  }

  @Override
  public void clearAllTables() {
    // Does nothing when main-thread queries are allowed, as the builder here allows them.
    // Otherwise it throws on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if the second delete fails, the first is rolled
      // back too.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `listening_download_table`");
      _db.execSQL("DELETE FROM `listening_list_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction whether or not the deletes succeeded. A full WAL checkpoint
      // writes pending pages into the main file. The cursor is closed at once because no rows are
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the file is compacted only when this call is
      // not nested in an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, so Room can
    // check them against the converters supplied on the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ListeningDownloadDao.class, ListeningDownloadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ListeningListDao.class, ListeningListDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ListeningDownloadDao downloadDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. The second check
    // inside the lock stops two threads from each creating a DAO.
    if (_listeningDownloadDao != null) {
      return _listeningDownloadDao;
    } else {
      synchronized(this) {
        if(_listeningDownloadDao == null) {
          _listeningDownloadDao = new ListeningDownloadDao_Impl(this);
        }
        return _listeningDownloadDao;
      }
    }
  }

  @Override
  public ListeningListDao listeningListDao() {
    // Uses the same lazy, locked creation as downloadDao.
    if (_listeningListDao != null) {
      return _listeningListDao;
    } else {
      synchronized(this) {
        if(_listeningListDao == null) {
          _listeningListDao = new ListeningListDao_Impl(this);
        }
        return _listeningListDao;
      }
    }
  }
}
