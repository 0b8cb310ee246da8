package com.velberia.support.stat.logic.model;

/**
 * The local time of an event and the corrected (server) time, 0 when not yet known.
 */
public class DateX {

    public final long localTime;
    /**
     * 0 until the corrected time is known, so check it before preferring it to localTime.
     */
    public final long serverTime;

    public DateX(long localTime, long serverTime) {
        this.localTime = localTime;
        this.serverTime = serverTime;
    }
}
