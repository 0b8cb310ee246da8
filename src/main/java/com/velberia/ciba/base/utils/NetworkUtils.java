package com.velberia.ciba.base.utils;

import android.content.Context;

import com.velberia.ciba.base.ApplicationDelegate;

/**
 * Network state.
 */
public class NetworkUtils {

    /**
     * Same check as BaseUtils.isNetConnect, but never shows a toast.
     */
    public static boolean isNetConnectNoMsg(Context context) {
        return BaseUtils.isNetworkAvailable(context);
    }

    public static boolean isNetConnectNoMsg() {
        return BaseUtils.isNetworkAvailable(ApplicationDelegate.getApplicationContext());
    }

    public static boolean isConnected(Context context) {
        return BaseUtils.isNetworkAvailable(context);
    }
}
