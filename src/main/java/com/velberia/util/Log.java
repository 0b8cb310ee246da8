package com.velberia.util;

/**
 * Logging that is written only while the app is debuggable.
 */
public class Log {

    public static void e(String tag, String msg) {
        if (Utils.isTesting()) {
            // String.valueOf passes a null message as the text "null" instead of handing null to
            // android.util.Log.
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (Utils.isTesting()) {
            android.util.Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (Utils.isTesting()) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }
}
