/*
 * Wraps android.util.Log so that info and error messages are written only while the static isDebug
 * flag is true; otherwise each call returns at once.
 */
package com.velberia.dynamicconfiger.utils;

import android.util.Log;

public final  class Logger {
    private static boolean isDebug;

    public static void i(String tag , String msg) {
        if (!isDebug){
            return;
        }
        Log.i(tag,msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        if (!isDebug){
            return;
        }
        Log.e(tag,msg,e);
    }
}
