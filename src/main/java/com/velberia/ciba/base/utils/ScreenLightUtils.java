package com.velberia.ciba.base.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while a page needs it; unScreenLight() lets it go.
 */
public class ScreenLightUtils {

    private PowerManager.WakeLock mWakeLock;

    @SuppressWarnings("deprecation")
    public void screenLight(Context context, String tag) {
        // One lock per instance; a second call while it is held does nothing, so a single
        // unScreenLight() releases it.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            return;
        }
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        // ON_AFTER_RELEASE keeps the screen on for a moment after release; the tag appears as
        // "app:" plus tag.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "app:" + tag);
        mWakeLock.acquire();
    }

    public void unScreenLight() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // Cleared even when the lock was not held, so the next screenLight() creates a new one.
        mWakeLock = null;
    }
}
