package com.velberia.KSO.stat.Utils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Digests and dates used by the statistics data.
 */
public class DESUtil {

    /**
     * The MD5 of str as 32 lower-case hex digits; "" for null.
     */
    public static String getStringMD5String(String str) {
        if (str == null) {
            return "";
        }
        try {
            // UTF-8 gives the same digest whatever the device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask keeps negative bytes at two hex digits, so 16 bytes give 32 characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getTodayDateString() {
        // Local date in the default time zone; Locale.US keeps the digits ASCII so stored dates
        // compare equal.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The local midnight (ms) of the day timestamp falls on.
     */
    public static long convertTimestampToDateTimestamp(long timestamp) {
        // Uses the default time zone, so the same instant can give a different midnight on devices
        // in other zones; 13:45:10.500 becomes 00:00:00.000 of that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
