package com.velberia.util;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Reminders kept in the system calendar; the id of an added event is kept in the preferences
 * under a key of the caller's choosing.
 */
public class CalendarUtil {

    /**
     * Deletes the calendar event whose id is stored under key and forgets the id; nothing happens
     * when no id is stored or the calendar may not be written.
     */
    public static void deleteItem(Context context, String key) {
        // -1 marks no stored id; any negative value counts the same.
        long eventId = Utils.getLong(context, key, -1);
        if (eventId < 0) {
            return;
        }
        try {
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            context.getContentResolver().delete(uri, null, null);
        } catch (SecurityException e) {
            // Without calendar permission the stored id is kept, so a later call can try again.
            e.printStackTrace();
            return;
        }
        // The id is forgotten even when the delete matched no event.
        Utils.removeString(context, key);
    }
}
