package com.velberia.ciba.base.swipeback;

import android.app.Activity;
import android.os.Build;

/**
 * Switches an activity's window between translucent and opaque, so the activity below shows
 * through while this one is swiped away.
 */
public class Utils {

    /**
     * Below Android 11 (API 30) nothing happens, so the window keeps whatever translucency its
     * theme gives it.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(false);
        }
    }
}
