/*
 * Reads lock-screen settings through Utils: mobile downloading is on unless the stored integer is
 * 0 (default 1), and the preference string defaults to "0,1".
 */
package com.velberia.lockscreen;

import android.content.Context;

import com.velberia.util.Utils;

public class LockScreenConfig {
    public static final int LS_TODETAIL_ANIMATION_DURATION = 180;

    public static final boolean isMobileNetDownload(Context context) {
        return Utils.getInteger(context, "lock_screen_mobile_download", 1) != 0;
    }

    public static final String getLockScreenPreference(Context context) {
        return Utils.getString(context, "lock_screen_preference", "0,1");
    }


}
