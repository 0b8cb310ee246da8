package com.velberia;

import android.content.Context;
import android.util.Log;

import com.velberia.util.AppUpdateUtil;

/**
 * 更新检查：每个进程只检查一次，有新版本时在发起检查的页面上弹出更新对话框。
 */
public class ModelUpadteUtils {
    private static final String TAG = "ModelUpadteUtils";

    private static boolean sChecked = false;

    /**
     * @param fromTag   发起检查的页面
     * @param sessionId 页面附带的标识，可为空
     */
    public static synchronized void checkUpdate(final Context context, String fromTag, String sessionId) {
        // The flag is set before the thread starts, so later callers return here even if this
        // request fails.
        if (sChecked) {
            return;
        }
        sChecked = true;
        // A null sessionId is logged as "null".
        Log.d(TAG, "checkUpdate from " + fromTag + " " + sessionId);
        // The version file is read over the network, so the request runs off the main thread;
        // AppUpdateUtil posts the result back to the main thread itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new AppUpdateUtil().requestADModel(false, context);
            }
        }).start();
    }
}
