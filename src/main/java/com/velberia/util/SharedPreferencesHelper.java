/*
 * Static read and write wrappers around one private SharedPreferences file named by
 * APP_SHARED_STR. Each method swaps a null Context for the application context from KApp, so
 * callers may pass null. The setters, removeValuesForKey and getInt are synchronized on the class.
 * The writers save with commit() on the calling thread, and the boolean-returning setters return
 * true without checking commit()'s result. The other getters read without synchronization and fall
 * back to "", 0, false or the caller's default.
 */
package com.velberia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velberia.Application.KApp;

import java.util.Map;

/**
 * @desc : 存储到sharedPreference的帮助类
 */
public class SharedPreferencesHelper {

    // 文件名
    private static final String APP_SHARED_STR = "powerword";


    /**
     * 设置存储map
     */
    public static synchronized boolean setMap(Context context,
                                              Map<String, String> map) {
        // A null Context falls back to the application context; a non-null one is used as given.
        if (context == null) {
            context = KApp.getApplication().getApplicationContext();
        }

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                APP_SHARED_STR, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        // All entries go into one editor and are saved by the single commit below. A null value
        // removes its key, as SharedPreferences.Editor.putString does with null.
        for (String key : map.keySet()) {
            editor.putString(key, map.get(key));
        }

        // commit() writes to disk synchronously, so the class lock is held until the write
        // finishes.
        editor.commit();
        return true;
    }


    /**
     * 设置存储数据的方法
     */
    public static synchronized boolean setString(Context context, String key,
                                                 String value) {
        if (context == null) {
            context = KApp.getApplication().getApplicationContext();
        }

        SharedPreferences shared = context.getSharedPreferences(APP_SHARED_STR,
                Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        editor.commit();
        return true;
    }

    /**
     * 设置存储数据的方法
     */
    public static synchronized boolean setInt(Context context, String key,
                                              int value) {
        if (context == null) {
            context = KApp.getApplication().getApplicationContext();
        }

        SharedPreferences shared = context.getSharedPreferences(APP_SHARED_STR,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(key, value);
        editor.commit();
        return true;
    }

    /**
     * Returns defValue when the key is absent. A key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static synchronized int getInt(Context context, String key, int defValue) {
        if (context == null) {
            context = KApp.getApplication().getApplicationContext();
        }

        SharedPreferences shared = context.getSharedPreferences(APP_SHARED_STR,
                Activity.MODE_PRIVATE);

        return shared.getInt(key, defValue);
    }

    /**
     * 设置存储数据的方法
     */
    public static synchronized boolean setLong(Context context, String key,
                                               Long value) {
        if (context == null) {
            context = KApp.getApplication().getApplicationContext();
        }

        SharedPreferences shared = context.getSharedPreferences(APP_SHARED_STR,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(key, value);
        editor.commit();
        return true;
    }

    /**
     * 删除单个值
     */
    public static synchronized void removeValuesForKey(Context context,
                                                       String key) {
        if (context == null) {
            context = KApp.getApplication().getApplicationContext();
        }

        SharedPreferences shared = context.getSharedPreferences(APP_SHARED_STR,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 根据key值获取String类型的值
     */
    public static String getStringValue(Context context, String key) {
        if (context == null) {
            context = KApp.getApplication().getApplicationContext();
        }

        SharedPreferences shared = context.getSharedPreferences(APP_SHARED_STR,
                Activity.MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        return shared.getString(key, "");
    }

    /**
     * 根据key值获取Long类型的值
     */
    public static Long getLongValue(Context context, String key) {
        if (context == null) {
            context = KApp.getApplication().getApplicationContext();
        }

        SharedPreferences shared = context.getSharedPreferences(APP_SHARED_STR,
                Activity.MODE_PRIVATE);
        // A missing key yields 0, boxed into a Long.
        return shared.getLong(key, 0);
    }

    /**
     * 根据key获取一个boolean值,默认false
     */
    public static boolean getBoolean(Context context, String key) {
        if (context == null) {
            context = KApp.getApplication().getApplicationContext();
        }

        SharedPreferences prefs = context.getSharedPreferences(APP_SHARED_STR,
                Activity.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }
    /**
     * 根据key获取一个boolean值,默认值由参数指定
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            context = KApp.getApplication().getApplicationContext();
        }

        SharedPreferences prefs = context.getSharedPreferences(APP_SHARED_STR,
                Activity.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 设置一个boolean值
     */
    public static synchronized void setBoolean(Context context, String key,
                                               boolean value) {
        if (context == null) {
            context = KApp.getApplication().getApplicationContext();
        }

        SharedPreferences pre = context.getSharedPreferences(APP_SHARED_STR,
                Activity.MODE_PRIVATE);
        // Chained edit; the result of commit() is discarded and the method returns nothing.
        pre.edit().putBoolean(key, value).commit();
    }
}
