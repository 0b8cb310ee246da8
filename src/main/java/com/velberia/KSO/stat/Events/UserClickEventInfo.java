package com.velberia.KSO.stat.Events;

import android.content.ContentValues;

import com.velberia.KSO.stat.tables.Table;

/**
 * One user click event as stored in the UserClickEvents table: the event id, when it happened and
 * the account (tag) it belongs to.
 */
public class UserClickEventInfo {

    private final String mTag;
    private final String mEventID;
    private final long mEventTime;

    public UserClickEventInfo(String tag, String eventID) {
        mTag = tag;
        mEventID = eventID;
        // The time is fixed when the object is created, not when the row is written.
        mEventTime = System.currentTimeMillis();
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("EventID", mEventID);
        // Time and status are stored as strings, and a null tag becomes "", so the account column
        // never holds null.
        values.put("EventTime", String.valueOf(mEventTime));
        values.put("EventActiveEmailAccount", mTag == null ? "" : mTag);
        // Every new row starts in the ORIGINAL upload status.
        values.put("uploadStatus", String.valueOf(Table.uploadStatus.ORIGINAL));
        return values;
    }
}
