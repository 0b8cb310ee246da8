/*
 * Records uncaught exceptions to private files, then passes them on. Each crash is written as a
 * Properties file named "crash-<millis>.er" in the app's files directory, holding the keys
 * stackTrace and crashTime, which MailError's constructor reads back. After saving, control passes
 * to the previously installed handler, or the process is killed if there is none. getCrashFiles
 * lists saved reports by extension so they can be processed later.
 */
package com.velberia.KSO.stat;

import android.content.Context;

import com.velberia.KSO.stat.Utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

public class KSUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = KSOStat.TAG;
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;

    /**
     * One Properties instance is reused for every crash, so each save overwrites the same two keys
     * before writing.
     */
    private Properties mDeviceCrashInfo = new Properties();

    private Context mContext;

    public static final String CLOSE_GUARD = "CloseGuard";

    // Statistics files with the following format: crash-x.
    public static final String CRASH_MARK = "crash-";
    public static final String CRASH_REPORTER_EXTENSION = ".er";

    public KSUncaughtExceptionHandler(Context context, Thread.UncaughtExceptionHandler defaultExceptionHandler) {
        mContext = context;
        mDefaultExceptionHandler = defaultExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Saving comes first because the delegated handler, or the kill path, ends the process.
        saveCrashInfoToFile(ex);
        handleException(thread, ex);
    }

    /**
     * Save the crash message to file.
     *
     * @param ex Throwable
     * @return the file name that crash info saved
     */
    private String saveCrashInfoToFile(Throwable ex) {
        String stackTrace = null;
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // After the main trace, each cause in the chain is printed in turn into the same buffer.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        stackTrace = info.toString();
        // Any trace containing "CloseGuard" anywhere is not saved, but handleException still runs
        // for it.
        if (stackTrace.contains(CLOSE_GUARD)) {
            // Ignore this crash report to filter CloseGuard issue
            return null;
        }
        mDeviceCrashInfo.put("stackTrace", stackTrace);
        printWriter.close();

        try {
            long timestamp = System.currentTimeMillis();
            mDeviceCrashInfo.put("crashTime", String.valueOf(timestamp));

            // For example, timestamp 12345 gives "crash-12345.er"; MODE_PRIVATE would overwrite a
            // file with the same name.
            String crashFileName = CRASH_MARK + timestamp + CRASH_REPORTER_EXTENSION;
            FileOutputStream trace = mContext.openFileOutput(crashFileName, Context.MODE_PRIVATE);
            mDeviceCrashInfo.store(trace, "");
            trace.flush();
            trace.close();
            return crashFileName;
        } catch (Exception e) {
            LogUtil.e(TAG, "can not create Crash file");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the files directory is missing. Any file ending in ".er" matches, whether
     * or not it has the "crash-" prefix.
     */
    public static String[] getCrashFiles(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir != null && filesDir.exists()) {
            return filesDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(CRASH_REPORTER_EXTENSION);
                }
            });
        }
        return null;
    }

    private void handleException(Thread thread, Throwable ex) {
        // With no previous handler the process is killed, and System.exit(0) follows.
        if (mDefaultExceptionHandler != null) {
            mDefaultExceptionHandler.uncaughtException(thread, ex);
        } else {
            LogUtil.i(TAG, "KSUncaughtExceptionHandler no handler");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

}
