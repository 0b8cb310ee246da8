package com.velberia.ciba.base.crash;

import com.velberia.ciba.base.utils.Const;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records crashes and handled errors in powerword_error.log under LOG_FILE_DIR_PATH; init()
 * makes it the handler of uncaught exceptions (passing them on to the previous handler).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String LOG_FILE_DIR_PATH = Const.CATCH_DIRECTORY + "log";
    private static final String LOG_FILE_NAME = "powerword_error.log";
    /**
     * The instance exists from class load, but nothing is caught until init() installs it.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Where a multi-part entry is in its writing: its first part, a middle part, or its last.
     */
    public enum STATUS {
        start, center, end
    }

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private final StringBuilder mPending = new StringBuilder();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init() {
        // The previous handler is kept so the crash still reaches it after logging.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The entry is logged first, because the previous handler may end the process before it
        // returns.
        handleStatistic(thread, ex);
        // Without a previous handler, only the log entry is made.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    public void handleStatistic(Thread thread, Throwable ex) {
        write("thread: " + (thread == null ? "" : thread.getName()) + "\n" + stackTrace(ex));
    }

    public void handleStatistic(Throwable ex, String info) {
        write(info + "\n" + stackTrace(ex));
    }

    /**
     * A start part drops any unfinished entry and only an end part writes. For example, start "a",
     * center "b", end "c" writes "abc"; parts sent without a start are added to whatever is
     * pending.
     */
    public synchronized void handleStatistic(String part, STATUS status) {
        if (status == STATUS.start) {
            mPending.setLength(0);
        }
        mPending.append(part);
        if (status == STATUS.end) {
            write(mPending.toString());
            mPending.setLength(0);
        }
    }

    private static String stackTrace(Throwable ex) {
        // For a null throwable the entry holds just the header text.
        if (ex == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Synchronized so entries written from different threads of this process do not interleave.
     */
    private synchronized void write(String text) {
        try {
            File dir = new File(LOG_FILE_DIR_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // true opens the file for appending, so it grows across runs; nothing here trims it.
            FileWriter writer = new FileWriter(new File(dir, LOG_FILE_NAME), true);
            // Each entry is a timestamp line, then the text, then a newline.
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + "\n" + text + "\n");
            // Any exception while writing is dropped rather than thrown out of the handler.
            writer.close();
        } catch (Exception ignored) {
        }
    }
}
