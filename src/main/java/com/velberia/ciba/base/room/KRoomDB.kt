/*
 * Room database holding the word practice, walkman, AI translate/polish and AI search history
 * tables at schema version 4. A single instance is built lazily through getInstance and cached in
 * INSTANCE. Migrations 1→2, 2→3 and 3→4 each only create one table, so an older database file is
 * upgraded step by step and keeps its existing rows.
 */
package com.velberia.ciba.base.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velberia.ciba.base.ApplicationDelegate

/**
 * 生词练习、随身听、ai翻译润色和ai搜索历史的room数据库
 */
@Database(
    entities =
    [WordPracticeBookEntity::class,
        WordPracticeDetailEntity::class,
        WalkmanEntity::class,
        AITransEntity::class,
        AISearchHistoryEntity::class]
    , version = 4, exportSchema = false
)
abstract class KRoomDB : RoomDatabase() {

    /**
     * 返回获取生词本表的Dao
     */
    abstract fun wordPracticeBookDao(): WordPracticeBookDao

    /**
     * 返回获取生词详情表的Dao
     */
    abstract fun wordPracticeDetailDao(): WordPracticeDetailDao

    /**
     * 获取随身听详情的Dao
     */
    abstract fun walkmanDao(): WalkmanDao

    /**
     * 获取ai翻译润色的Dao
     */
    abstract fun aiTransDao(): AITransDao

    /**
     * 获取ai搜索历史记录的Dao
     */
    abstract fun aiSearchHistoryDao():AISearchHistoryDao


    companion object {

        @Volatile
        @JvmField
        var INSTANCE: KRoomDB? = null

        @JvmField
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            // Creates walkman_detail with columns and NOT NULL constraints matching WalkmanEntity.
            // Room checks the migrated schema against the entity, so both must change together.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `walkman_detail` (\n" +
                            "    `bookName` TEXT NOT NULL, \n" +
                            "    `word` TEXT NOT NULL, \n" +
                            "    `symbol` TEXT NOT NULL, \n" +
                            "    `mean` TEXT NOT NULL, \n" +
                            "    `enSentence` TEXT NOT NULL, \n" +
                            "    `cnSentence` TEXT NOT NULL, \n" +
                            "    `position` INTEGER NOT NULL, \n" +
                            "    `isLoadNet` INTEGER NOT NULL,\n" +
                            "    PRIMARY KEY (`bookName`,`word`)\n" +
                            ") "
                )
            }
        }

        @JvmField
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            // Creates ai_trans_retouch with only the four stored columns of AITransEntity, since
            // explain and respCode are ignored by Room.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ai_trans_retouch` (\n" +
                            "    `content` TEXT NOT NULL, \n" +
                            "    `mean` TEXT NOT NULL, \n" +
                            "    `type` INTEGER NOT NULL,\n" +
                            "    `time` INTEGER NOT NULL,\n" +
                            "    PRIMARY KEY (`content`,`type`)\n" +
                            ") "
                )
            }
        }

        @JvmField
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `table_ai_search_history` (\n" +
                            "    `input` TEXT NOT NULL, \n" +
                            "    `time` INTEGER NOT NULL,\n" +
                            "    PRIMARY KEY (`input`)\n" +
                            ") "
                )
            }
        }

        /**
         * 使用应用的Context获取实例
         */
        @JvmStatic
        fun getInstance(): KRoomDB {
            // Double-checked locking: the first read skips the lock once the database exists. The
            // second read inside synchronized stops two threads from both building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(ApplicationDelegate.getApplicationContext())
                    .also { INSTANCE = it }
            }
        }

        /**
         * Works like the overload above but uses the caller's context. Whichever getInstance call
         * runs first builds the database, and later calls return that instance whatever context
         * they pass.
         */
        @JvmStatic
        fun getInstance(context: Context): KRoomDB {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context)
                    .also { INSTANCE = it }
            }
        }

        /**
         * 创建实例
         */
        private fun buildDatabase(context: Context): KRoomDB {
            // Uses the application context so the cached database never holds an Activity.
            // allowMainThreadQueries lets DAO calls run on the UI thread, and the three migrations
            // form the chain from version 1 to 4.
            val instance = Room.databaseBuilder(
                context.applicationContext,
                KRoomDB::class.java, "room_power_word.db"
            ).allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .build()
            return instance
        }
    }

}
