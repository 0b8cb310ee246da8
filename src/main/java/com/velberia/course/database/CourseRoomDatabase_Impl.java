/*
 * Implements the course database on Room's runtime. It supplies the open helper whose callbacks
 * create, drop, open and validate the four tables at schema version 2, registers those tables with
 * the invalidation tracker, and wipes them on demand. Room's open helper calls createAllTables for
 * a new file, migrations or dropAllTables on upgrade, and onValidateSchema to compare each table
 * with its expected column layout. The four DAO implementations are built lazily, once each, and
 * all share this database object.
 */
package com.velberia.course.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velberia.course.database.dao.CourseExpireDao;
import com.velberia.course.database.dao.CourseExpireDao_Impl;
import com.velberia.course.database.dao.DownloadListDao;
import com.velberia.course.database.dao.DownloadListDao_Impl;
import com.velberia.course.database.dao.ProgressRecordDao;
import com.velberia.course.database.dao.ProgressRecordDao_Impl;
import com.velberia.course.database.dao.TeacherDao;
import com.velberia.course.database.dao.TeacherDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseRoomDatabase_Impl extends CourseRoomDatabase {
  // Volatile, so the unsynchronized null check in the accessors below sees a fully constructed DAO
  // that another thread published.
  private volatile ProgressRecordDao _progressRecordDao;

  private volatile DownloadListDao _downloadListDao;

  private volatile TeacherDao _teacherDao;

  private volatile CourseExpireDao _courseExpireDao;

  // Called by Room while the database is being built. The returned helper owns the file named in
  // the configuration and routes its lifecycle events to the RoomOpenHelper callback.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 2. The first hash passed after it is the identity hash
    // that createAllTables writes into room_master_table. The second is a legacy hash, and both
    // are compared with the stored value when an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This is the fresh-install path. Each definition must agree column by column with
        // onValidateSchema, or the first open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `progress_record` (`_chapter_id` TEXT NOT NULL, `_progress` INTEGER NOT NULL, `_learn_seconds` INTEGER NOT NULL, `_complete` INTEGER NOT NULL, PRIMARY KEY(`_chapter_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course_download_list` (`_chapter_id` TEXT NOT NULL, `_media_length` INTEGER NOT NULL, `_media_url` TEXT, `_chapter_title` TEXT, `_media_type` INTEGER NOT NULL, `_can_try` INTEGER NOT NULL, `_web_content` TEXT, `_live_state` INTEGER NOT NULL, `_course_id` TEXT, `_size` REAL NOT NULL, `_course_title` TEXT, `_teacher_name` TEXT, `_teacher_img` TEXT, PRIMARY KEY(`_chapter_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course_teacher` (`_course_id` TEXT NOT NULL, `_image` TEXT, `_des` TEXT, `_name` TEXT, `_tag` TEXT, `_count` INTEGER NOT NULL, `_course_title` TEXT, `_course_desc` TEXT DEFAULT '', `_label` TEXT DEFAULT '', PRIMARY KEY(`_course_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course_expire_record` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_expire_date` INTEGER NOT NULL, `_course_id` TEXT NOT NULL)");
        // room_master_table stores the schema identity hash in its single row with id 42, and Room
        // reads that row on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43165c686df900e5ada5241694b112b8')");
      }

      // Runs when a destructive fallback applies. All four tables are dropped so they can be
      // rebuilt, and each registered callback is told through onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `progress_record`");
        _db.execSQL("DROP TABLE IF EXISTS `course_download_list`");
        _db.execSQL("DROP TABLE IF EXISTS `course_teacher`");
        _db.execSQL("DROP TABLE IF EXISTS `course_expire_record`");
        // Callbacks are optional, so a null list is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs on a newly created file and only forwards the event to any registered callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the opened handle in mDatabase and starts change tracking on it before any callback
      // runs, so a callback that queries or observes finds both ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Room's full-text sync triggers are removed before migrations. onPostMigrate stays empty
      // because no FTS tables are declared in this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table, reads the actual one from the file, and
      // compares them. At the first mismatch it returns a failure that names the entity class and
      // shows both layouts. Tables are checked in the order progress_record, course_download_list,
      // course_teacher, course_expire_record.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsProgressRecord = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, type affinity, not-null flag, position in the primary key
        // and default value. The key position is 1 for the single key column and 0 for every other
        // column.
        _columnsProgressRecord.put("_chapter_id", new TableInfo.Column("_chapter_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgressRecord.put("_progress", new TableInfo.Column("_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgressRecord.put("_learn_seconds", new TableInfo.Column("_learn_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgressRecord.put("_complete", new TableInfo.Column("_complete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgressRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgressRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProgressRecord = new TableInfo("progress_record", _columnsProgressRecord, _foreignKeysProgressRecord, _indicesProgressRecord);
        final TableInfo _existingProgressRecord = TableInfo.read(_db, "progress_record");
        if (! _infoProgressRecord.equals(_existingProgressRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "progress_record(com.velberia.course.database.entity.CourseProgressRecord).\n"
                  + " Expected:\n" + _infoProgressRecord + "\n"
                  + " Found:\n" + _existingProgressRecord);
        }
        // The capacity of 13 matches the thirteen columns put below, and only _chapter_id is part
        // of the primary key.
        final HashMap<String, TableInfo.Column> _columnsCourseDownloadList = new HashMap<String, TableInfo.Column>(13);
        _columnsCourseDownloadList.put("_chapter_id", new TableInfo.Column("_chapter_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_media_length", new TableInfo.Column("_media_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_media_url", new TableInfo.Column("_media_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_chapter_title", new TableInfo.Column("_chapter_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_media_type", new TableInfo.Column("_media_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_can_try", new TableInfo.Column("_can_try", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_web_content", new TableInfo.Column("_web_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_live_state", new TableInfo.Column("_live_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_course_id", new TableInfo.Column("_course_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_size", new TableInfo.Column("_size", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_course_title", new TableInfo.Column("_course_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_teacher_name", new TableInfo.Column("_teacher_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDownloadList.put("_teacher_img", new TableInfo.Column("_teacher_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseDownloadList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseDownloadList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseDownloadList = new TableInfo("course_download_list", _columnsCourseDownloadList, _foreignKeysCourseDownloadList, _indicesCourseDownloadList);
        final TableInfo _existingCourseDownloadList = TableInfo.read(_db, "course_download_list");
        if (! _infoCourseDownloadList.equals(_existingCourseDownloadList)) {
          return new RoomOpenHelper.ValidationResult(false, "course_download_list(com.velberia.course.database.entity.ChapterDownloadList).\n"
                  + " Expected:\n" + _infoCourseDownloadList + "\n"
                  + " Found:\n" + _existingCourseDownloadList);
        }
        final HashMap<String, TableInfo.Column> _columnsCourseTeacher = new HashMap<String, TableInfo.Column>(9);
        _columnsCourseTeacher.put("_course_id", new TableInfo.Column("_course_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTeacher.put("_image", new TableInfo.Column("_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTeacher.put("_des", new TableInfo.Column("_des", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTeacher.put("_name", new TableInfo.Column("_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTeacher.put("_tag", new TableInfo.Column("_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTeacher.put("_count", new TableInfo.Column("_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTeacher.put("_course_title", new TableInfo.Column("_course_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default '' mirrors DEFAULT '' in createAllTables and in MIGRATION_1_2's
        // ALTER statements for these two columns.
        _columnsCourseTeacher.put("_course_desc", new TableInfo.Column("_course_desc", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTeacher.put("_label", new TableInfo.Column("_label", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseTeacher = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseTeacher = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseTeacher = new TableInfo("course_teacher", _columnsCourseTeacher, _foreignKeysCourseTeacher, _indicesCourseTeacher);
        final TableInfo _existingCourseTeacher = TableInfo.read(_db, "course_teacher");
        if (! _infoCourseTeacher.equals(_existingCourseTeacher)) {
          return new RoomOpenHelper.ValidationResult(false, "course_teacher(com.velberia.course.database.entity.TeacherData).\n"
                  + " Expected:\n" + _infoCourseTeacher + "\n"
                  + " Found:\n" + _existingCourseTeacher);
        }
        // The table has three columns, all NOT NULL, and _id is the only key column.
        final HashMap<String, TableInfo.Column> _columnsCourseExpireRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsCourseExpireRecord.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseExpireRecord.put("_expire_date", new TableInfo.Column("_expire_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseExpireRecord.put("_course_id", new TableInfo.Column("_course_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseExpireRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseExpireRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseExpireRecord = new TableInfo("course_expire_record", _columnsCourseExpireRecord, _foreignKeysCourseExpireRecord, _indicesCourseExpireRecord);
        final TableInfo _existingCourseExpireRecord = TableInfo.read(_db, "course_expire_record");
        if (! _infoCourseExpireRecord.equals(_existingCourseExpireRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "course_expire_record(com.velberia.course.database.entity.CourseExpireTable).\n"
                  + " Expected:\n" + _infoCourseExpireRecord + "\n"
                  + " Found:\n" + _existingCourseExpireRecord);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "43165c686df900e5ada5241694b112b8", "3a0fd831eb7e854bcb9e11fdd9d85789");
    // Combines the file name from the builder and the callback above into the configuration that
    // the open-helper factory needs. That factory comes from the same configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks the four entity tables by name so observers are notified after writes. There are no
  // shadow tables or views to map.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "progress_record","course_download_list","course_teacher","course_expire_record");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread guard runs first, before a writable handle is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction. Either every table is emptied, or, if a statement
      // throws, endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `progress_record`");
      _db.execSQL("DELETE FROM `course_download_list`");
      _db.execSQL("DELETE FROM `course_teacher`");
      _db.execSQL("DELETE FROM `course_expire_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This finally block runs on both success and failure. A full WAL checkpoint writes logged
      // pages back to the main file. VACUUM, which SQLite refuses inside a transaction, runs only
      // when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type-converter classes its implementation declares, so Room can
  // check that the builder supplied them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProgressRecordDao.class, ProgressRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadListDao.class, DownloadListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TeacherDao.class, TeacherDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CourseExpireDao.class, CourseExpireDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Uses double-checked lazy creation. The fast path returns the cached DAO without locking;
  // otherwise the lock on this database serializes creation, so each DAO is built at most once.
  @Override
  public ProgressRecordDao progressRecord() {
    if (_progressRecordDao != null) {
      return _progressRecordDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and entering the synchronized block.
        if(_progressRecordDao == null) {
          _progressRecordDao = new ProgressRecordDao_Impl(this);
        }
        return _progressRecordDao;
      }
    }
  }

  // Same lazy, once-only creation as progressRecord(), here for the download-list DAO.
  @Override
  public DownloadListDao downloadListDao() {
    if (_downloadListDao != null) {
      return _downloadListDao;
    } else {
      synchronized(this) {
        if(_downloadListDao == null) {
          _downloadListDao = new DownloadListDao_Impl(this);
        }
        return _downloadListDao;
      }
    }
  }

  // Same lazy, once-only creation as progressRecord(), here for the teacher DAO.
  @Override
  public TeacherDao teacherDao() {
    if (_teacherDao != null) {
      return _teacherDao;
    } else {
      synchronized(this) {
        if(_teacherDao == null) {
          _teacherDao = new TeacherDao_Impl(this);
        }
        return _teacherDao;
      }
    }
  }

  // Same lazy, once-only creation as progressRecord(), here for the expiry DAO.
  @Override
  public CourseExpireDao expireDao() {
    if (_courseExpireDao != null) {
      return _courseExpireDao;
    } else {
      synchronized(this) {
        if(_courseExpireDao == null) {
          _courseExpireDao = new CourseExpireDao_Impl(this);
        }
        return _courseExpireDao;
      }
    }
  }
}
