package com.velberia.KSO.stat.Utils;

import android.util.Log;

/**
 * Helper class for Log
 */
public class LogUtil {

    private static String sLogTag = "WPSEmail";

    public static final String TAG = getLogTag();
    /**
     * Off by default, so nothing is logged until setLoggable(true) is called.
     */
    private static boolean LOGGABLE = false;

    public static String getLogTag() {
        return sLogTag;
    }

    public static void setLoggable(boolean loggable) {
        LOGGABLE = loggable;
    }

    /**
     * Returns whether logging at the given level is enabled for the tag,
     * checking both the tag and the shared {@link #TAG}.
     *
     * @param tag   log tag, shortened to 23 characters if longer
     * @param level one of the {@link android.util.Log} levels
     * @return true if the message should be logged
     */
    public static boolean isLoggable(String tag, int level) {
        if (!LOGGABLE) {
            return false;
        }

        // Verbose and debug output is never logged
        if (3 >= level) {
            return false;
        }

        // Log.isLoggable throws for tags longer than 23 characters on older Android versions, so
        // the tag is cut first.
        if (tag != null && tag.length() > 23) {
            tag = tag.substring(0, 23);
            Log.e("LogUtils.isLoggable", "tag is too long, shored to :" + tag);
        }

        // Either the caller's tag or the shared "WPSEmail" tag being enabled via setprop is
        // enough.
        return Log.isLoggable(tag, level) || Log.isLoggable(TAG, level);

    }

    public static int d(String tag, String msg, Object... args) {
        try {
            if (isLoggable(tag, Log.DEBUG)) {
                // msg goes through String.format, so a literal '%' in it throws; the catch then
                // drops the message and returns 0.
                return Log.d(tag, String.format(msg, args));
            }
        } catch (Exception e) {
            // ignore
        }
        return 0;
    }
    public static int i(String tag, String msg, Object... args) {
        try {
            if (isLoggable(tag, Log.INFO)) {
                return Log.i(tag, String.format(msg,  args));
            }
        } catch (Exception e) {
            // ignore
        }
        return 0;
    }
    public static int w(String tag, String msg, Object... args) {
        try {
            if (isLoggable(tag, Log.WARN)) {
                return Log.w(tag, String.format(msg,  args));
            }
        } catch (Exception e) {
            // ignore
        }
        return 0;
    }
    public static int e(String tag, String msg, Object... args) {
        try {
            if (isLoggable(tag, Log.ERROR)) {
                return Log.e(tag, String.format(msg,  args));
            }
        } catch (Exception e) {
            // ignore
        }
        return 0;
    }
}
