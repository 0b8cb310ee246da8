package com.velberia.util;

import android.app.Activity;
import android.os.Build;

/**
 * Meizu devices show a "SmartBar" below the action bar; it is shown there only when the
 * activity uses split action bars.
 */
public class SmartBarUtils {

    public static boolean hasSmartBar() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void showSmartBarIfNecessary(Activity activity) {
        // On a device that is not a Meizu, or an activity without an action bar, nothing changes.
        if (!hasSmartBar() || activity.getActionBar() == null) {
            return;
        }
        // Only the home icon is turned off; the action bar itself stays.
        activity.getActionBar().setDisplayShowHomeEnabled(false);
    }
}
