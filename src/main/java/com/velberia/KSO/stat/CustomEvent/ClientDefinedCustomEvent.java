package com.velberia.KSO.stat.CustomEvent;

import android.content.ContentValues;

/**
 * An event the app defines itself: its name, version, value (a JSON string) and the row it is
 * stored as.
 */
public abstract class ClientDefinedCustomEvent {

    public abstract String getEventName();

    public abstract int getEventVersion();

    public abstract String getEventValueInJsonStringFormat();

    /**
     * The database row written for this event.
     */
    public abstract ContentValues getContentValues();
}
