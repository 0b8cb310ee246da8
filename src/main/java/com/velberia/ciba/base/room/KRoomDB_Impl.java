/*
 * Sets up a five-table SQLite schema through Room and hands out one DAO per table family.
 * createOpenHelper plugs a RoomOpenHelper delegate into the configured SQLite helper factory. That
 * delegate runs table creation, the migration hooks and the schema checks when the database file
 * is opened. onOpen stores the open handle and starts the invalidation tracker, whose table list
 * from createInvalidationTracker names the same five tables. Each DAO getter builds its
 * implementation against this database the first time it is called and caches it in a volatile
 * field.
 */
package com.velberia.ciba.base.room;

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

/**
 * Supplies RoomDatabase's open-helper, invalidation-tracker, clear-all and type-converter hooks,
 * plus the five DAO accessors declared above it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KRoomDB_Impl extends KRoomDB {
  // Each DAO field stays null until its accessor first runs. volatile lets threads that read the
  // field without locking see a DAO that was written inside the synchronized block.
  private volatile WordPracticeDetailDao _wordPracticeDetailDao;

  private volatile WordPracticeBookDao _wordPracticeBookDao;

  private volatile WalkmanDao _walkmanDao;

  private volatile AITransDao _aITransDao;

  private volatile AISearchHistoryDao _aISearchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 4 is the schema version Room compares with the version stored in the file to decide
    // whether migrations must run. The two hash strings passed at the end of this call identify
    // this exact schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Composite primary key: a row is unique per (bookName, bookID, uid), so the same book
        // under two uids gives two rows. Every column is NOT NULL, so writers must supply non-null
        // values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_practice_book` (`bookName` TEXT NOT NULL, `bookID` INTEGER NOT NULL, `wordCount` INTEGER NOT NULL, `state` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `bgUrl` TEXT NOT NULL, `latestDate` TEXT NOT NULL, `uid` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `completeState` INTEGER NOT NULL, PRIMARY KEY(`bookName`, `bookID`, `uid`))");
        // Adds word to the book key, giving one row per word per book per uid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_practice_detail` (`bookName` TEXT NOT NULL, `bookID` INTEGER NOT NULL, `word` TEXT NOT NULL, `state` INTEGER NOT NULL, `latestDate` TEXT NOT NULL, `uid` TEXT NOT NULL, `symbolUS` TEXT NOT NULL, `symbolUK` TEXT NOT NULL, `paraphrase` TEXT NOT NULL, `audioUrlUK` TEXT NOT NULL, `audioUrlUS` TEXT NOT NULL, `syncState` INTEGER NOT NULL, `wrongCount` INTEGER NOT NULL, PRIMARY KEY(`bookName`, `bookID`, `uid`, `word`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `walkman_detail` (`bookName` TEXT NOT NULL, `word` TEXT NOT NULL, `symbol` TEXT NOT NULL, `mean` TEXT NOT NULL, `enSentence` TEXT NOT NULL, `cnSentence` TEXT NOT NULL, `position` INTEGER NOT NULL, `isLoadNet` INTEGER NOT NULL, PRIMARY KEY(`bookName`, `word`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ai_trans_retouch` (`content` TEXT NOT NULL, `type` INTEGER NOT NULL, `mean` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`content`, `type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_ai_search_history` (`input` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`input`))");
        // room_master_table holds a single row with id 42. Its identity_hash is the same literal
        // passed to RoomOpenHelper below, and on later opens Room compares the two to catch a
        // schema change made without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '66d6b0841fbaae847e7df84eb009c8df')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped. room_master_table stays, and createAllTables
        // rewrites its row with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `word_practice_book`");
        _db.execSQL("DROP TABLE IF EXISTS `word_practice_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `walkman_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `ai_trans_retouch`");
        _db.execSQL("DROP TABLE IF EXISTS `table_ai_search_history`");
        // Destructive-migration callbacks fire after every table is gone, so a callback sees the
        // emptied database. The null check covers the case where no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a brand-new file, so user callbacks can write into tables
        // that already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored first, then the invalidation tracker installs its bookkeeping
        // on it. User onOpen callbacks run last, so they find both ready.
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
        // Removes any Room FTS content-sync triggers before migrations run. None of the five
        // tables created here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo for each table and compares it with what TableInfo.read
        // finds in the file. Each Column takes a name, an affinity, notNull, its position in the
        // primary key (0 means not part of it), a default value and an origin.
        final HashMap<String, TableInfo.Column> _columnsWordPracticeBook = new HashMap<String, TableInfo.Column>(10);
        // Key positions follow PRIMARY KEY(`bookName`, `bookID`, `uid`): bookName is 1, bookID is
        // 2 and uid is 3. A table created with a different key order reads back different
        // positions and fails the check.
        _columnsWordPracticeBook.put("bookName", new TableInfo.Column("bookName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeBook.put("bookID", new TableInfo.Column("bookID", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeBook.put("wordCount", new TableInfo.Column("wordCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeBook.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeBook.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeBook.put("bgUrl", new TableInfo.Column("bgUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeBook.put("latestDate", new TableInfo.Column("latestDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeBook.put("uid", new TableInfo.Column("uid", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeBook.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeBook.put("completeState", new TableInfo.Column("completeState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordPracticeBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordPracticeBook = new HashSet<TableInfo.Index>(0);
        // No foreign keys or indices are expected, so an index added to the live table also makes
        // equals fail.
        final TableInfo _infoWordPracticeBook = new TableInfo("word_practice_book", _columnsWordPracticeBook, _foreignKeysWordPracticeBook, _indicesWordPracticeBook);
        final TableInfo _existingWordPracticeBook = TableInfo.read(_db, "word_practice_book");
        // The check stops at the first table that differs. RoomOpenHelper turns a false result
        // into an error carrying this Expected/Found text, so later tables are never reported.
        if (! _infoWordPracticeBook.equals(_existingWordPracticeBook)) {
          return new RoomOpenHelper.ValidationResult(false, "word_practice_book(com.velberia.ciba.base.room.WordPracticeBookEntity).\n"
                  + " Expected:\n" + _infoWordPracticeBook + "\n"
                  + " Found:\n" + _existingWordPracticeBook);
        }
        final HashMap<String, TableInfo.Column> _columnsWordPracticeDetail = new HashMap<String, TableInfo.Column>(13);
        _columnsWordPracticeDetail.put("bookName", new TableInfo.Column("bookName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeDetail.put("bookID", new TableInfo.Column("bookID", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // word takes key position 4, after uid at 3, matching PRIMARY KEY(`bookName`, `bookID`,
        // `uid`, `word`). For example, a row keyed (book, 7, u1, apple) is distinct from (book, 7,
        // u2, apple).
        _columnsWordPracticeDetail.put("word", new TableInfo.Column("word", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeDetail.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeDetail.put("latestDate", new TableInfo.Column("latestDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeDetail.put("uid", new TableInfo.Column("uid", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeDetail.put("symbolUS", new TableInfo.Column("symbolUS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeDetail.put("symbolUK", new TableInfo.Column("symbolUK", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeDetail.put("paraphrase", new TableInfo.Column("paraphrase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeDetail.put("audioUrlUK", new TableInfo.Column("audioUrlUK", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeDetail.put("audioUrlUS", new TableInfo.Column("audioUrlUS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeDetail.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordPracticeDetail.put("wrongCount", new TableInfo.Column("wrongCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordPracticeDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordPracticeDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordPracticeDetail = new TableInfo("word_practice_detail", _columnsWordPracticeDetail, _foreignKeysWordPracticeDetail, _indicesWordPracticeDetail);
        final TableInfo _existingWordPracticeDetail = TableInfo.read(_db, "word_practice_detail");
        if (! _infoWordPracticeDetail.equals(_existingWordPracticeDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "word_practice_detail(com.velberia.ciba.base.room.WordPracticeDetailEntity).\n"
                  + " Expected:\n" + _infoWordPracticeDetail + "\n"
                  + " Found:\n" + _existingWordPracticeDetail);
        }
        // walkman_detail has no bookID or uid, so its key is just (bookName, word).
        final HashMap<String, TableInfo.Column> _columnsWalkmanDetail = new HashMap<String, TableInfo.Column>(8);
        _columnsWalkmanDetail.put("bookName", new TableInfo.Column("bookName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkmanDetail.put("word", new TableInfo.Column("word", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkmanDetail.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkmanDetail.put("mean", new TableInfo.Column("mean", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkmanDetail.put("enSentence", new TableInfo.Column("enSentence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkmanDetail.put("cnSentence", new TableInfo.Column("cnSentence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkmanDetail.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkmanDetail.put("isLoadNet", new TableInfo.Column("isLoadNet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalkmanDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalkmanDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalkmanDetail = new TableInfo("walkman_detail", _columnsWalkmanDetail, _foreignKeysWalkmanDetail, _indicesWalkmanDetail);
        final TableInfo _existingWalkmanDetail = TableInfo.read(_db, "walkman_detail");
        if (! _infoWalkmanDetail.equals(_existingWalkmanDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "walkman_detail(com.velberia.ciba.base.room.WalkmanEntity).\n"
                  + " Expected:\n" + _infoWalkmanDetail + "\n"
                  + " Found:\n" + _existingWalkmanDetail);
        }
        // type is part of the key, so the same content can be stored once per type.
        final HashMap<String, TableInfo.Column> _columnsAiTransRetouch = new HashMap<String, TableInfo.Column>(4);
        _columnsAiTransRetouch.put("content", new TableInfo.Column("content", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAiTransRetouch.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAiTransRetouch.put("mean", new TableInfo.Column("mean", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAiTransRetouch.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAiTransRetouch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAiTransRetouch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAiTransRetouch = new TableInfo("ai_trans_retouch", _columnsAiTransRetouch, _foreignKeysAiTransRetouch, _indicesAiTransRetouch);
        final TableInfo _existingAiTransRetouch = TableInfo.read(_db, "ai_trans_retouch");
        if (! _infoAiTransRetouch.equals(_existingAiTransRetouch)) {
          return new RoomOpenHelper.ValidationResult(false, "ai_trans_retouch(com.velberia.ciba.base.room.AITransEntity).\n"
                  + " Expected:\n" + _infoAiTransRetouch + "\n"
                  + " Found:\n" + _existingAiTransRetouch);
        }
        // input alone is the key, so repeating an input collides with its existing row.
        final HashMap<String, TableInfo.Column> _columnsTableAiSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsTableAiSearchHistory.put("input", new TableInfo.Column("input", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableAiSearchHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableAiSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableAiSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableAiSearchHistory = new TableInfo("table_ai_search_history", _columnsTableAiSearchHistory, _foreignKeysTableAiSearchHistory, _indicesTableAiSearchHistory);
        final TableInfo _existingTableAiSearchHistory = TableInfo.read(_db, "table_ai_search_history");
        if (! _infoTableAiSearchHistory.equals(_existingTableAiSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "table_ai_search_history(com.velberia.ciba.base.room.AISearchHistoryEntity).\n"
                  + " Expected:\n" + _infoTableAiSearchHistory + "\n"
                  + " Found:\n" + _existingTableAiSearchHistory);
        }
        // Reached only when all five tables match. A success result needs no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "66d6b0841fbaae847e7df84eb009c8df", "e73b576fbd621805cb3b5a7114417259");
    // The helper takes the context and database name from Room's configuration. It routes open,
    // create, upgrade and downgrade events to the RoomOpenHelper callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration picks the SQLite implementation. Creating the helper does
    // not open the file; that happens on the first getWritableDatabase or getReadableDatabase.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table has an FTS shadow table, and no views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches exactly these five names, so a table left off this list would never
    // notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "word_practice_book","word_practice_detail","walkman_detail","ai_trans_retouch","table_ai_search_history");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread, because the deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction: either every table is emptied or, if one delete
      // fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `word_practice_book`");
      _db.execSQL("DELETE FROM `word_practice_detail`");
      _db.execSQL("DELETE FROM `walkman_detail`");
      _db.execSQL("DELETE FROM `ai_trans_retouch`");
      _db.execSQL("DELETE FROM `table_ai_search_history`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure, committing or rolling back, and the cleanup
      // below then runs in both cases.
      super.endTransaction();
      // A full WAL checkpoint moves committed pages back into the main file before VACUUM rebuilds
      // it. The returned cursor is closed at once, since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When this call is nested in an outer
      // transaction, the file is left without a vacuum.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by DAO interface. Each value is the list of converter classes the matching
    // implementation reports, which Room checks against the converters supplied when the database
    // is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WordPracticeDetailDao.class, WordPracticeDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WordPracticeBookDao.class, WordPracticeBookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WalkmanDao.class, WalkmanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AITransDao.class, AITransDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AISearchHistoryDao.class, AISearchHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public WordPracticeDetailDao wordPracticeDetailDao() {
    // Double-checked locking: the unlocked read returns the cached DAO on most calls. The second
    // null test inside synchronized(this) stops two racing threads from building two instances.
    if (_wordPracticeDetailDao != null) {
      return _wordPracticeDetailDao;
    } else {
      synchronized(this) {
        if(_wordPracticeDetailDao == null) {
          _wordPracticeDetailDao = new WordPracticeDetailDao_Impl(this);
        }
        return _wordPracticeDetailDao;
      }
    }
  }

  @Override
  public WordPracticeBookDao wordPracticeBookDao() {
    // Same lazy pattern. Every accessor locks on this database, so they contend with one another
    // only while a DAO is first being created.
    if (_wordPracticeBookDao != null) {
      return _wordPracticeBookDao;
    } else {
      synchronized(this) {
        if(_wordPracticeBookDao == null) {
          _wordPracticeBookDao = new WordPracticeBookDao_Impl(this);
        }
        return _wordPracticeBookDao;
      }
    }
  }

  @Override
  public WalkmanDao walkmanDao() {
    // Same pattern for the walkman_detail DAO, which keeps this database for all of its
    // statements.
    if (_walkmanDao != null) {
      return _walkmanDao;
    } else {
      synchronized(this) {
        if(_walkmanDao == null) {
          _walkmanDao = new WalkmanDao_Impl(this);
        }
        return _walkmanDao;
      }
    }
  }

  @Override
  public AITransDao aiTransDao() {
    if (_aITransDao != null) {
      return _aITransDao;
    } else {
      synchronized(this) {
        if(_aITransDao == null) {
          _aITransDao = new AITransDao_Impl(this);
        }
        return _aITransDao;
      }
    }
  }

  @Override
  public AISearchHistoryDao aiSearchHistoryDao() {
    // If the constructor throws, the field stays null and the next call tries again.
    if (_aISearchHistoryDao != null) {
      return _aISearchHistoryDao;
    } else {
      synchronized(this) {
        if(_aISearchHistoryDao == null) {
          _aISearchHistoryDao = new AISearchHistoryDao_Impl(this);
        }
        return _aISearchHistoryDao;
      }
    }
  }
}
