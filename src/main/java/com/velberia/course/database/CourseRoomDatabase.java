/*
 * Declares the app's Room database with four DAOs and hands out one shared instance, built on
 * first request. It also defines the one migration it registers, from schema version 1 to 2. That
 * migration adds columns to the download and teacher tables and creates the expiry-record table.
 */
package com.velberia.course.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.velberia.course.database.dao.CourseExpireDao;
import com.velberia.course.database.dao.DownloadListDao;
import com.velberia.course.database.dao.ProgressRecordDao;
import com.velberia.course.database.dao.TeacherDao;

public abstract class CourseRoomDatabase extends RoomDatabase {
    /**
     * Process-wide singleton. getInstance is synchronized, so concurrent first calls still build
     * only one database.
     */
    private static CourseRoomDatabase sInstance;

    public synchronized static CourseRoomDatabase getInstance(Context context){
       if (null == sInstance){
            // The application context keeps the singleton from holding on to the caller's context.
            // Upgrades from version 1 use MIGRATION_1_2, and any other missing path drops and
            // recreates the tables. allowMainThreadQueries lets DAO calls run on the UI thread.
            sInstance = Room.databaseBuilder(context.getApplicationContext(),
                    CourseRoomDatabase.class,
                    "course_db"
            ).
                    fallbackToDestructiveMigration().
                    addMigrations(MIGRATION_1_2)
                    .allowMainThreadQueries()
                    .build();
        }
       return sInstance;
    }

    public abstract ProgressRecordDao progressRecord();
    public abstract DownloadListDao downloadListDao();
    public abstract TeacherDao teacherDao();
    public abstract CourseExpireDao expireDao();


    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // A NOT NULL column added to existing rows needs a default, so every existing download
            // row gets a size of 0.
            database.execSQL("ALTER TABLE 'course_download_list'  ADD COLUMN '_size' REAL NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE course_teacher ADD COLUMN _course_desc TEXT  DEFAULT ''");
            database.execSQL("ALTER TABLE course_teacher ADD COLUMN _label TEXT  DEFAULT ''");

            // Creates the expiry-record table keyed by _id. The text columns added around it
            // default to an empty string for existing rows.
            database.execSQL("create table course_expire_record (_id INTEGER NOT NULL DEFAULT 0," +
                    "_course_id TEXT NOT NULL DEFAULT '', _expire_date INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(_id))");

            database.execSQL("ALTER TABLE course_download_list ADD COLUMN _course_title TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE course_download_list ADD COLUMN _teacher_img TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE course_download_list ADD COLUMN _teacher_name TEXT DEFAULT ''");

        }
    };

}
