package com.velberia.file;

import android.content.Context;

import com.velberia.ciba.base.utils.BaseUtils;

/**
 * Small integer values kept in the app's preferences (download states, the day of the last
 * refresh, ...).
 */
public class SaveData {

    /**
     * Same as the three-argument form with 0 as the default, so a key never written reads as 0.
     */
    public static int readPreferencesInt(Context context, String key) {
        return readPreferencesInt(context, key, 0);
    }

    public static int readPreferencesInt(Context context, String key, int defValue) {
        return BaseUtils.getInteger(context, key, defValue);
    }

    public static void writePreferencesInt(Context context, String key, int value) {
        BaseUtils.saveInteger(context, key, value);
    }
}
