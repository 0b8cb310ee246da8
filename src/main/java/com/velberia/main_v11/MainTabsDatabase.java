/*
 * Room database over the four TabConfigBean.MessageBean entity tables, reached through one
 * TabsDao. getInstance builds a single process-wide instance on first use, using double-checked
 * locking on the volatile field, and it is bound to the application context with main-thread
 * queries allowed.
 */
package com.velberia.main_v11;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.velberia.Application.KApp;

@Database(entities = {TabConfigBean.MessageBean._$1Bean.class, TabConfigBean.MessageBean._$2Bean.class, TabConfigBean.MessageBean._$3Bean.class, TabConfigBean.MessageBean._$4Bean.class},version = 1, exportSchema = false)
public abstract class MainTabsDatabase extends RoomDatabase {

    public abstract TabsDao tabsDao();

    private volatile static MainTabsDatabase instance;

    public static MainTabsDatabase getInstance() {
        if (instance == null) {
            synchronized (MainTabsDatabase.class) {
                if (instance == null) {
                    // The file name is "tabs_database.db", and the implementation receives it as
                    // configuration.name.
                    instance = Room.databaseBuilder(KApp.getApplication(),
                            MainTabsDatabase.class, "tabs_database.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }

        return instance;
    }

}
