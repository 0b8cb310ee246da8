package com.iflytek.result;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Loads the speech engine's native library, downloaded by the app into its "libs" folder, once per
 * process, and reports the outcome to the app's {@link IflyLoadCallback}.
 */
public class Iflytek {
    private static final String TAG = "Iflytek";
    private static final String LIB_NAME = "libmsc_kingsoft.so";
    private static final String CALLBACK_CLASS = "com.velberia.IflyLoadCallbackImpl";

    private static boolean loaded;

    /**
     * Synchronized with the loaded flag, so System.load succeeds at most once per process; after a
     * failure the next init tries again.
     */
    public static synchronized void init(Context context) {
        // Created by reflection on every call; null when the app has no such class, and then no
        // one is told the outcome.
        IflyLoadCallback callback = createCallback();
        if (loaded) {
            if (callback != null) {
                callback.onCompleted();
            }
            return;
        }
        try {
            // getDir creates the private folder when it does not exist yet.
            File soFile = new File(context.getDir("libs", Context.MODE_PRIVATE), LIB_NAME);
            System.load(soFile.getAbsolutePath());
            loaded = true;
            if (callback != null) {
                callback.onCompleted();
            }
        } catch (Throwable t) {
            Log.e(TAG, "speech engine library failed to load", t);
            if (callback != null) {
                // Errors are wrapped so the callback always receives an Exception.
                callback.onFailed(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        }
    }

    private static IflyLoadCallback createCallback() {
        try {
            return (IflyLoadCallback) Class.forName(CALLBACK_CLASS).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
