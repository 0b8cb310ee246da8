/*
 * Abstract Room database holding only anchor_table, and getInstance returns one lazily built
 * instance per process.
 */
package com.velberia.dynamicconfiger.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(
        version = 1,
        entities = {
                Anchor.class,
        }
)
public abstract class ConfigRoomDatabase extends RoomDatabase {

    /**
     * 数据库名称
     */
    public final static String CONFIG_DATABASE_NAME = "dynamic_config_db";

    private static ConfigRoomDatabase sInstance;

    public abstract AnchorDao getAnchorDao();

    // synchronized makes concurrent first calls build just one instance, which holds the
    // application context rather than the caller's. Destructive fallback drops and recreates
    // tables on a version change with no migration, losing stored anchors. Main-thread queries are
    // permitted.
    public static synchronized ConfigRoomDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = Room.databaseBuilder(context.getApplicationContext(),
                    ConfigRoomDatabase.class, CONFIG_DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return sInstance;
    }
}
