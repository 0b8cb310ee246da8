/*
 * Adapts the IXiaobaiDataStore word-book operations onto the app's SQLite manager. Each call
 * fetches the DBManage singleton with the application context and returns its result unchanged.
 */
package com.velberia.migration.xiaobai;

import com.velberia.Application.KApp;
import com.velberia.IXiaobaiDataStore;
import com.velberia.sqlite.DBManage;

public class XiaobaiDataStoreImpl implements IXiaobaiDataStore {
    @Override
    public boolean simpleCheckWordIsInWordBook(String word) {
        return DBManage.getInstance(KApp.getApplication()).simpleCheckWordIsInWordBook(word);
    }

    @Override
    public int deleteNewWordByWord(String word) {
        return DBManage.getInstance(KApp.getApplication()).deleteNewWordByWord(word);
    }

    @Override
    public long insertNewwordForEBook(String word, String extra) {
        return DBManage.getInstance(KApp.getApplication()).insertNewwordForEBook(word, extra);
    }
}
