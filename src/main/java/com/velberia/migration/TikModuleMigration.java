/*
 * Backs the Tik module's callback interface with three one-line forwards. Search history goes to
 * the app database stamped with the current time, a page statistic is saved, and URL jumps use the
 * caller's context. It holds no state.
 */
package com.velberia.migration;

import android.content.Context;

import com.velberia.Application.KApp;
import com.velberia.douci.ITikModuleMigrationTempCallback;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

public class TikModuleMigration implements ITikModuleMigrationTempCallback {
    @Override
    public void insertHistoryItem(String word) {
        DBManage.getInstance(KApp.getApplication()).insertHistoryItem(word, System.currentTimeMillis());
    }

    @Override
    public void saveTop5Page() {
        StatUtilsV10.saveTop5Page(5);
    }

    @Override
    public void urlJumpType0(Context context, String url, String title, long account) {
        Utils.urlJumpType0(context, url, title, account);
    }
}
