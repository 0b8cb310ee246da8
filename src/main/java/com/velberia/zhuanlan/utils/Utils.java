package com.velberia.zhuanlan.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Small helpers of the column (zhuanlan) module.
 */
public class Utils {

    /**
     * The display metrics of the screen the context belongs to.
     */
    public static DisplayMetrics getScreenMetrics(Context context) {
        // Nothing is cached. Each call reads the context's current resources.
        return context.getResources().getDisplayMetrics();
    }
}
