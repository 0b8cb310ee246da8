/*
 * Concrete MainTabsDatabase that tells Room how to create, drop, open and check the four tab
 * tables, and that hands out one TabsDao. createOpenHelper wraps a RoomOpenHelper delegate in the
 * configured open-helper factory. The delegate creates each table with a composite (id, identity)
 * key and records the identity hash, and on open it stores the database and starts invalidation
 * tracking. onValidateSchema compares each live table with the expected shape, the tracker watches
 * the same four tables, and clearAllTables empties them in one transaction.
 */
package com.velberia.main_v11;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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
public final class MainTabsDatabase_Impl extends MainTabsDatabase {
  /**
   * Volatile so that the unlocked read in tabsDao sees a fully built DAO.
   */
  private volatile TabsDao _tabsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches version = 1 in the @Database annotation on MainTabsDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // All four tables share one shape: six columns, a composite primary key of (id, identity),
        // and only gifUrl, selectUrl and label allowed to be null. IF NOT EXISTS leaves existing
        // tables untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_search` (`id` INTEGER NOT NULL, `identity` INTEGER NOT NULL, `gifUrl` TEXT, `selectUrl` TEXT, `label` TEXT, `expire` INTEGER NOT NULL, PRIMARY KEY(`id`, `identity`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_course` (`id` INTEGER NOT NULL, `identity` INTEGER NOT NULL, `gifUrl` TEXT, `selectUrl` TEXT, `label` TEXT, `expire` INTEGER NOT NULL, PRIMARY KEY(`id`, `identity`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_glossary` (`id` INTEGER NOT NULL, `identity` INTEGER NOT NULL, `gifUrl` TEXT, `selectUrl` TEXT, `label` TEXT, `expire` INTEGER NOT NULL, PRIMARY KEY(`id`, `identity`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_my` (`id` INTEGER NOT NULL, `identity` INTEGER NOT NULL, `gifUrl` TEXT, `selectUrl` TEXT, `label` TEXT, `expire` INTEGER NOT NULL, PRIMARY KEY(`id`, `identity`))");
        // room_master_table holds one fixed-id row with the identity hash, which is the same
        // string passed as the first hash to RoomOpenHelper below, so Room can compare it with the
        // file on open. INSERT OR REPLACE overwrites the row rather than adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a00c3ea0e51e9881ab3bd8e80a126a13')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tab_search`");
        _db.execSQL("DROP TABLE IF EXISTS `tab_course`");
        _db.execSQL("DROP TABLE IF EXISTS `tab_glossary`");
        _db.execSQL("DROP TABLE IF EXISTS `tab_my`");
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
        // mDatabase is assigned first, so both the invalidation tracker and the callbacks that
        // follow see the open database.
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
        // Removes Room's FTS sync triggers before a migration. onPostMigrate has nothing to
        // restore because all four tables are plain tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTabSearch = new HashMap<String, TableInfo.Column>(6);
        _columnsTabSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSearch.put("identity", new TableInfo.Column("identity", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSearch.put("gifUrl", new TableInfo.Column("gifUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSearch.put("selectUrl", new TableInfo.Column("selectUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSearch.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSearch.put("expire", new TableInfo.Column("expire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabSearch = new TableInfo("tab_search", _columnsTabSearch, _foreignKeysTabSearch, _indicesTabSearch);
        // Reads the table as it exists in the file. The first table that differs returns a failed
        // result naming the table, its entity class and both descriptions, and the tables after it
        // are not checked.
        final TableInfo _existingTabSearch = TableInfo.read(_db, "tab_search");
        if (! _infoTabSearch.equals(_existingTabSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_search(com.velberia.main_v11.TabConfigBean.MessageBean._$1Bean).\n"
                  + " Expected:\n" + _infoTabSearch + "\n"
                  + " Found:\n" + _existingTabSearch);
        }
        // tab_course maps to _$2Bean, following the entity order in @Database: search to _$1,
        // course to _$2, glossary to _$3 and my to _$4.
        final HashMap<String, TableInfo.Column> _columnsTabCourse = new HashMap<String, TableInfo.Column>(6);
        _columnsTabCourse.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCourse.put("identity", new TableInfo.Column("identity", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCourse.put("gifUrl", new TableInfo.Column("gifUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCourse.put("selectUrl", new TableInfo.Column("selectUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCourse.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCourse.put("expire", new TableInfo.Column("expire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabCourse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabCourse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabCourse = new TableInfo("tab_course", _columnsTabCourse, _foreignKeysTabCourse, _indicesTabCourse);
        final TableInfo _existingTabCourse = TableInfo.read(_db, "tab_course");
        if (! _infoTabCourse.equals(_existingTabCourse)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_course(com.velberia.main_v11.TabConfigBean.MessageBean._$2Bean).\n"
                  + " Expected:\n" + _infoTabCourse + "\n"
                  + " Found:\n" + _existingTabCourse);
        }
        final HashMap<String, TableInfo.Column> _columnsTabGlossary = new HashMap<String, TableInfo.Column>(6);
        _columnsTabGlossary.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabGlossary.put("identity", new TableInfo.Column("identity", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabGlossary.put("gifUrl", new TableInfo.Column("gifUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabGlossary.put("selectUrl", new TableInfo.Column("selectUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabGlossary.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabGlossary.put("expire", new TableInfo.Column("expire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabGlossary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabGlossary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabGlossary = new TableInfo("tab_glossary", _columnsTabGlossary, _foreignKeysTabGlossary, _indicesTabGlossary);
        final TableInfo _existingTabGlossary = TableInfo.read(_db, "tab_glossary");
        if (! _infoTabGlossary.equals(_existingTabGlossary)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_glossary(com.velberia.main_v11.TabConfigBean.MessageBean._$3Bean).\n"
                  + " Expected:\n" + _infoTabGlossary + "\n"
                  + " Found:\n" + _existingTabGlossary);
        }
        final HashMap<String, TableInfo.Column> _columnsTabMy = new HashMap<String, TableInfo.Column>(6);
        _columnsTabMy.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMy.put("identity", new TableInfo.Column("identity", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMy.put("gifUrl", new TableInfo.Column("gifUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMy.put("selectUrl", new TableInfo.Column("selectUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMy.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMy.put("expire", new TableInfo.Column("expire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabMy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabMy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabMy = new TableInfo("tab_my", _columnsTabMy, _foreignKeysTabMy, _indicesTabMy);
        final TableInfo _existingTabMy = TableInfo.read(_db, "tab_my");
        if (! _infoTabMy.equals(_existingTabMy)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_my(com.velberia.main_v11.TabConfigBean.MessageBean._$4Bean).\n"
                  + " Expected:\n" + _infoTabMy + "\n"
                  + " Found:\n" + _existingTabMy);
        }
        // Reached only when all four tables match, so the result is valid with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a00c3ea0e51e9881ab3bd8e80a126a13", "790ee1bc1ff4c757166b2b8f5b794fef");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides the concrete SQLite helper. The callback above
    // drives table creation, opening and validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker watches exactly the four base
    // tables named below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tab_search","tab_course","tab_glossary","tab_my");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure partway rolls back and leaves every
      // table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tab_search`");
      _db.execSQL("DELETE FROM `tab_course`");
      _db.execSQL("DELETE FROM `tab_glossary`");
      _db.execSQL("DELETE FROM `tab_my`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back unless setTransactionSuccessful ran. A full WAL checkpoint then
      // writes the changes into the main file, and VACUUM runs only when no outer transaction is
      // open, because SQLite rejects VACUUM inside one.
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
    // Registers the type converters that TabsDao_Impl reports it needs, keyed by the DAO
    // interface.
    _typeConvertersMap.put(TabsDao.class, TabsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TabsDao tabsDao() {
    if (_tabsDao != null) {
      return _tabsDao;
    } else {
      synchronized(this) {
        if(_tabsDao == null) {
          _tabsDao = new TabsDao_Impl(this);
        }
        return _tabsDao;
      }
    }
  }
}
