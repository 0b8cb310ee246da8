/*
 * Holds the single Room database of download records and listening-list rows, and exposes one DAO
 * for each kind of row.
 */
package com.velberia.listening.databases;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.velberia.listening.databases.dao.ListeningDownloadDao;
import com.velberia.listening.databases.dao.ListeningListDao;

public abstract class ListeningDatabase extends RoomDatabase {

    private static ListeningDatabase sInstance;
    public static final String DATABASE_NAME = "textbook_listening_db";

    public static synchronized ListeningDatabase getInstance(Context context) {
        if (sInstance == null) {
            // If the schema version changes and no migration is supplied, the tables are dropped
            // and recreated, losing their rows. DAO queries may also run on the main thread.
            sInstance = Room.databaseBuilder(context.getApplicationContext(), ListeningDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return sInstance;
    }

    public abstract ListeningDownloadDao downloadDao();

    public abstract ListeningListDao listeningListDao();
}
