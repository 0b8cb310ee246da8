package com.velberia.support.stat.config;

import com.velberia.support.stat.logic.model.DateX;

/**
 * Event time: the local clock, corrected by the offset to network time once it is known.
 */
public class TimePicker {

    /**
     * Whether the local clock has been checked (automatic time on, or compared with NTP).
     */
    public static volatile boolean timeVerified = false;
    /**
     * Local time minus network time, in milliseconds.
     */
    public static volatile long timeOffset = 0L;
    /**
     * Wall-clock time of the last boot.
     */
    public static volatile long systemStartupTime = 0L;

    public static long getLocalTime() {
        return System.currentTimeMillis();
    }

    public static long getRegulateTime() {
        // Local time 10 000 with an offset of 300 gives 10 000 - 300 = 9 700.
        return System.currentTimeMillis() - timeOffset;
    }

    public static DateX getDateX() {
        // The corrected time is 0 until the clock has been verified, so an unchecked clock can be
        // told apart.
        return new DateX(getLocalTime(), timeVerified ? getRegulateTime() : 0L);
    }
}
