/*
 * Counts show and click statistics for IStatAble items, and records the block types of the first
 * five pages seen.
 */
package com.velberia.mainpagev10;

import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.mainpagev10.interfaces.IStatAble;
import com.velberia.util.Utils;

public class StatUtilsV10 {

    @Deprecated
    public static void addShowStat(IStatAble statAble) {
        // Null or empty keys, as MainContentAdBean returns, are skipped; otherwise the key's
        // counter rises by one.
        if (!TextUtils.isEmpty(statAble.getShowStatStr())) {
            Utils.addIntegerTimesAsync(KApp.getApplication(), statAble.getShowStatStr(), 1);
        }
    }

    @Deprecated
    public static void addClickStat(IStatAble statAble) {
        if (!TextUtils.isEmpty(statAble.getClickStatStr())) {
            Utils.addIntegerTimesAsync(KApp.getApplication(), statAble.getClickStatStr(), 1);
        }
    }


    /*
     * 保存前五页面
     * */
    public static void saveTop5Page(int blockType) {
        // mAlreadyStatCount is shared static state in Main; after five recorded types, calls do
        // nothing.
        if (com.velberia.Main.mAlreadyStatCount >= 5) {
            return;
        }

        // The first call overwrites any older list and later ones append, so types 3 then 7 leave
        // "3,7,".
        if (com.velberia.Main.mAlreadyStatCount == 0) {
            Utils.saveString("KEY_TOP5_PAGE", blockType + ",");
        } else {
            String str = Utils.getString(KApp.getApplication(), "KEY_TOP5_PAGE", "");
            Utils.saveString("KEY_TOP5_PAGE", str + blockType + ",");
        }
        com.velberia.Main.mAlreadyStatCount++;
    }
}
