package com.velberia.support.stat.utils;

import android.util.Log;

/**
 * Debug logging of the statistics SDK; "{}" in a message is replaced by the arguments in turn.
 */
public class LogUtil {

    private static final String TAG = "StatSDK";
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int argIndex = 0;
        int index;
        // Stops when either the arguments or the "{}" run out. Extra arguments are dropped and
        // extra "{}" stay as text, so ("a {} b {}", 1) gives "a 1 b {}".
        while (argIndex < args.length && (index = msg.indexOf("{}", start)) != -1) {
            sb.append(msg, start, index).append(args[argIndex++]);
            start = index + 2;
        }
        return sb.append(msg.substring(start)).toString();
    }

    public static void d(String msg, Object... args) {
        // Formatting runs only when debug is on, so disabled logging costs no string building.
        if (sDebug) {
            Log.d(TAG, format(msg, args));
        }
    }

    public static void e(String msg, Object... args) {
        if (sDebug) {
            Log.e(TAG, format(msg, args));
        }
    }

    public static void e(String msg, Throwable throwable) {
        if (sDebug) {
            Log.e(TAG, String.valueOf(msg), throwable);
        }
    }
}
