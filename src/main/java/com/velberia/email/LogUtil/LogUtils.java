package com.velberia.email.LogUtil;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.annotations.VisibleForTesting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

/**
 * Helper class to make logging more controllable.
 */
public class LogUtils {
    public static final String TAG = LogTag.getLogTag();
    /**
     * When true, isLoggable returns true for every tag and level, bypassing the Android check. It
     * changes only through setSystemDebuggable.
     */
    private static boolean DEBUGGABLE = false;
    /*
     * Normally we will use TAG constant to do logging, while there are some cases we need to do
     * logging for the performance testing, we declare a separate TAG constant for these use case.
     */
    public static final String PERFORMANCE_TAG = "Performance";

    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;
    /**
     * Prefix for all account names, if needed.
     */
    private static final String ACCOUNT_PREFIX = "account:";
    /**
     * Pattern to match invalid date strings like Wed, 07 May 2014 00:00:17 GMT-0700, where a
     * numeric zone follows the "GMT" prefix.
     */
    private static final Pattern DATE_CLEANUP_PATTERN_WRONG_TIMEZONE = Pattern
            .compile("GMT([-+]\\d{4})$");
    /**
     * Only levels above this one are checked against the Android logging framework.
     */
    private static final int MAX_ENABLED_LOG_LEVEL = DEBUG;
    /**
     * During a test execution, the presence of this variable may be tested to audit the behavior of
     * tested objects.
     */
    private static Boolean sDebugLoggingEnabledForTests = null;
    private static Map<String, WatchInfoItem> sPerformanceMap = null;
    private static Lock sPerformanceLock = new ReentrantLock();
    /**
     * Always true, so the static block creates the map and p() always records timings.
     */
    private static boolean sEnabledForPerformanceTests = true;

    static {
        if (sEnabledForPerformanceTests) {
            sPerformanceMap = new HashMap<String, WatchInfoItem>();
        }
    }

    /**
     * Allows tests to enable debug logging.
     */
    @VisibleForTesting
    public static void setDebugLoggingEnabledForTests(final boolean enabled) {
        setDebugLoggingEnabledForTestsInternal(enabled);
    }

    // Internal setter behind setDebugLoggingEnabledForTests.
    protected static void setDebugLoggingEnabledForTestsInternal(final boolean enabled) {
        sDebugLoggingEnabledForTests = enabled;
    }

    /**
     * Always true, so isDebugLoggingEnabled always returns false. The test override is never
     * consulted, and account names are always hashed.
     */
    @VisibleForTesting
    public static boolean buildPreventsDebugLogging() {
        return true;
    }

    /**
     * Determines effective debug logging status. Unless the build prevents debug logging,
     * the test override is used if set, otherwise the level allowed by the Android logging
     * framework.
     *
     * @param tag used for logging
     */
    protected static boolean isDebugLoggingEnabled(final String tag) {
        boolean debugLoggingEnabled = false;
        if (!buildPreventsDebugLogging()) {
            if (sDebugLoggingEnabledForTests != null) {
                debugLoggingEnabled = sDebugLoggingEnabledForTests;
            } else if (Log.isLoggable(tag, LogUtils.DEBUG) || Log.isLoggable(TAG, LogUtils.DEBUG)) {
                debugLoggingEnabled = true;
            }
        }
        return debugLoggingEnabled;
    }

    /**
     * Returns a string for debugging based on the URI provided. Unless debug logging is enabled,
     * the account name in the first path segment is sanitized.
     */
    public static String contentUriToString(final Uri uri) {
        return contentUriToString(TAG, uri);
    }

    /**
     * Returns a string for debugging based on the URI passed in. Unless debug logging is enabled,
     * the account name in the first path segment is sanitized.
     */
    public static String contentUriToString(final String tag, final Uri uri) {
        String uriString = null;
        if (isDebugLoggingEnabled(tag)) {
            uriString = uri.toString();
        } else {
            // Sanitize the URI prior to logging the account name
            final List<String> pathSegments = uri.getPathSegments();
            Uri.Builder builder =
                    new Uri.Builder().scheme(uri.getScheme()).
                            authority(uri.getAuthority()).
                            query(uri.getQuery()).
                            fragment(uri.getFragment());
            // The first path segment is the account name
            if (!pathSegments.isEmpty()) {
                String account = pathSegments.get(0);
                builder = builder.appendPath(sanitizeAccountName(account));
            }
            for (int i = 1; i < pathSegments.size(); i++) {
                builder.appendPath(pathSegments.get(i));
            }
            uriString = builder.toString();
        }
        return uriString;
    }

    /**
     * Returns the prefixed account name, hashed unless debug logging is enabled, or an empty
     * string for an empty input.
     */
    public static String sanitizeAccountName(final String sensitiveAccountName) {
        return TextUtils.isEmpty(sensitiveAccountName) ? "" : ACCOUNT_PREFIX
                + sanitizeName(TAG, sensitiveAccountName);
    }

    /**
     * Returns the hash of the input string, or the input as is when debug logging is enabled,
     * or an empty string for an empty input.
     */
    public static String sanitizeName(final String tag, final String sensitiveAccountName) {
        String sanitizedName = "";
        if (TextUtils.isEmpty(sensitiveAccountName)) {
            sanitizedName = "";
        } else if (isDebugLoggingEnabled(tag)) {
            sanitizedName = sensitiveAccountName;
        } else {
            // String.hashCode depends only on the characters, so the same name hashes the same way
            // on every run. For example, "a" becomes "97", and sanitizeAccountName("a") returns
            // "account:97".
            sanitizedName = String.valueOf(sensitiveAccountName.hashCode());
        }
        return sanitizedName;
    }

    public static boolean isLoggable(final String tag, final int level) {
        boolean loggable = false;

        if (DEBUGGABLE) {
            // Only INFO, WARN and ERROR reach this branch. VERBOSE and DEBUG are never loggable
            // unless DEBUGGABLE is set.
            return true;
        } else if (MAX_ENABLED_LOG_LEVEL < level) {

            // tags longer than 23 characters are cut
            if (tag != null && tag.length() > 23) {
                final String shortTag = tag.substring(0, 23);
                Log.e("LogUtils.isLoggable",
                        "tag is too long, shored to :" + shortTag);
                // A message passes if either its own tag or the shared TAG is enabled at this
                // level.
                loggable = Log.isLoggable(shortTag, level) || Log.isLoggable(TAG, level);
            } else {
                loggable = Log.isLoggable(tag, level) || Log.isLoggable(TAG, level);
            }
        }
        return loggable;
    }

    /**
     * Returns Log's result when the message is written, otherwise 0. A format string that does not
     * match its arguments is swallowed and also returns 0.
     */
    public static int v(final String tag, final String format, final Object... args) {
        try {
            if (isLoggable(tag, VERBOSE)) {
                return Log.v(tag, String.format(format, args));
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static int v(final String tag, final Throwable tr, final String format,
                        final Object... args) {
        try {
            if (isLoggable(tag, VERBOSE)) {
                return Log.v(tag, String.format(format, args), tr);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static int d(final String tag, final String format, final Object... args) {
        try {
            if (isLoggable(tag, DEBUG)) {
                return Log.d(tag, String.format(format, args));
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Uses the fixed tag "DEBUG"; this local shadows the class TAG.
     */
    public static int d(final String format, final Object... args) {
        final String TAG = "DEBUG";
        return d(TAG, format, args);
    }

    public static int d(final String tag, final Throwable tr, final String format,
                        final Object... args) {
        try {
            if (isLoggable(tag, DEBUG)) {
                return Log.d(tag, String.format(format, args), tr);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static int i(final String tag, final String format, final Object... args) {
        try {
            if (isLoggable(tag, INFO)) {
                return Log.i(tag, String.format(format, args));
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static int i(final String tag, final Throwable tr, final String format,
                        final Object... args) {
        try {
            if (isLoggable(tag, INFO)) {
                return Log.i(tag, String.format(format, args), tr);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static int w(final String tag, final String format, final Object... args) {
        try {
            if (isLoggable(tag, WARN)) {
                return Log
                        .w(tag, String.format(format, args));
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static int w(final String tag, final Throwable tr, final String format,
                        final Object... args) {
        try {
            if (isLoggable(tag, WARN)) {
                return Log
                        .w(tag, String.format(format, args), tr);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static int e(final String tag, final String format, final Object... args) {
        try {
            if (isLoggable(tag, ERROR)) {
                return Log.e(tag, String.format(format, args));
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static int e(final String tag, final Throwable tr, final String format,
                        final Object... args) {
        try {
            if (isLoggable(tag, ERROR)) {
                return Log.e(tag,   String.format(format, args), tr);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static int wtf(final String tag, final String format, final Object... args) {
        // Not filtered by isLoggable and not guarded, so a bad format string throws here. The new
        // Error supplies a stack trace for the report.
        return Log.wtf(tag, String.format(format, args), new Error());
    }

    public static int wtf(final String tag, final Throwable tr, final String format,
                          final Object... args) {
        return Log.wtf(tag, String.format(format, args), tr);
    }

    public static String cleanUpMimeDate(final String date) {
        // Drops the "GMT" before a numeric zone. For example, "Wed, 07 May 2014 00:00:17 GMT-0700"
        // becomes "Wed, 07 May 2014 00:00:17 -0700". Null or empty input is returned as given.
        return (!TextUtils.isEmpty(date)) ? DATE_CLEANUP_PATTERN_WRONG_TIMEZONE.matcher(date)
                .replaceFirst("$1") : date;
    }

    public static String byteToHex(final int b) {
        return byteToHex(new StringBuilder(), b).toString();
    }

    public static StringBuilder byteToHex(final StringBuilder sb, final int b) {
        // Keeps only the low 8 bits, so a negative byte prints correctly. For example, -1 gives
        // "FF", 10 gives "0A", and 0x1AB gives "AB".
        final int val = b & 0xff;
        sb.append("0123456789ABCDEF".charAt(val >> 4));
        sb.append("0123456789ABCDEF".charAt(val & 0x0f));
        return sb;
    }

    /**
     * One pending measurement: where and on which thread it started, and the start time in
     * milliseconds.
     */
    static class WatchInfoItem {
        String monitorItem;
        String startPos;
        // name of the starting thread
        String startThread;
        long start;

        public WatchInfoItem(final String monitorItem, final String startPosition) {
            this.monitorItem = monitorItem;
            this.startPos = startPosition;
            startThread = Thread.currentThread().getName();
            start = System.currentTimeMillis();
        }
    }

    /**
     * Measures the time between a start call and an end call for the same monitor item and
     * logs it on the end call.
     *
     * @param tag         The tag
     * @param monitorItem key of the measured item
     * @param startEnd    position of the start or end call in the code
     * @param start       if true, record the start, otherwise log the cost
     * @return 1 if no start was recorded for an end call, else 0
     */
    public static int p(final String tag, final String monitorItem, final String startEnd, final boolean start,
                        final Object... args) {
        // Stays 0. The only non-zero result is the early return of 1, which still runs the finally
        // block, so the lock is released.
        int ret = 0;
        if (sEnabledForPerformanceTests) {
            try {
                // The lock serialises all access to the shared map, because start and end calls
                // may come from different threads.
                sPerformanceLock.lock();
                if (sPerformanceMap == null) {
                    sPerformanceMap = new HashMap<String, WatchInfoItem>();
                }
                if (start) {
                    final WatchInfoItem item = new WatchInfoItem(monitorItem, startEnd);
                    // A second start for the same item replaces the first, so timing restarts from
                    // the latest call.
                    sPerformanceMap.put(monitorItem, item);
                } else {
                    final WatchInfoItem item = sPerformanceMap.get(monitorItem);
                    if (item == null) {
                        return 1;
                    }
                    // The end is reported as a numeric thread id, while the start is reported as a
                    // thread name.
                    final long curThread = Thread.currentThread().getId();
                    final long cost = System.currentTimeMillis() - item.start;
                    final StringBuilder sb = new StringBuilder(monitorItem);
                    sb.append(" cost ").append(String.valueOf(cost))
                            .append(" ms ---").append(" startPos: ")
                            .append(item.startPos).append(" start tid: ")
                            .append(item.startThread);

                    sb.append(" endPos: ").append(startEnd)
                            .append(" end tid: ").append(curThread);
                    // Written at error level with no isLoggable check, so timings always appear.
                    Log.e(tag, sb.toString());
                    // Removed so each start pairs with exactly one end. A repeated end call then
                    // returns 1.
                    sPerformanceMap.remove(monitorItem);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                sPerformanceLock.unlock();
            }
        }
        return ret;
    }

    public static void setSystemDebuggable(boolean value) {
        DEBUGGABLE = value;
    }

    public static boolean canSystemDebuggable() {
        return DEBUGGABLE;
    }
}
