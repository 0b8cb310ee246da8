package com.velberia.support.stat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velberia.support.stat.config.FrequentAgent;

/**
 * The statistics SDK's own preferences file.
 */
public class PreUtils {

    private static final String SP_NAME = "stat_sdk";

    /**
     * Null until FrequentAgent.mConf has a context. Until then getters return the default and puts
     * are dropped.
     */
    private static SharedPreferences sp() {
        Context context = FrequentAgent.mConf == null ? null : FrequentAgent.mConf.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            // apply() writes to disk in the background, while the new value can be read at once.
            sp.edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
