/*
 * Base click listener with a one-second throttle; the timestamp is static, so all subclass
 * instances share one window, and isTimeEnabled records each accepted click.
 */
package com.velberia.course.list;

import android.view.View;

public abstract class StaticListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastTimeMillis;

    protected boolean isTimeEnabled() {
        long current = System.currentTimeMillis();
        if (current - lastTimeMillis > MIN_CLICK_INTERVAL) {
            lastTimeMillis = current;
            return true;
        }
        return false;
    }

}
