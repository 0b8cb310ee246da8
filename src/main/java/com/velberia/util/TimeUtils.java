package com.velberia.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Day boundaries and time formatting.
 */
public class TimeUtils {

    public static String formatTimeMillis(long millis, String pattern) {
        // Locale.CHINA fixes month and weekday names; the time zone is the device's.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        return formatTimeMillis(millis, pattern);
    }

    /**
     * An unknown zone ID makes TimeZone.getTimeZone fall back to GMT rather than fail.
     */
    public static String formatTime(long millis, String pattern, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date(millis));
    }

    /**
     * Midnight at the start of the day of millis, in the device's time zone.
     */
    public static long getTodayStartTimeMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Adds a calendar day, not 24 hours, so a daylight-saving change still lands on the next
     * midnight.
     */
    public static long getNextDayTimeMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayStartTimeMillis(millis));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Whether latest falls on the same day as now.
     */
    public static boolean checklatestTimeIsToday(long latest, long now) {
        return getTodayStartTimeMillis(latest) == getTodayStartTimeMillis(now);
    }

    public static String convertSecondsToMins(int seconds) {
        // Rounds up: 0 gives "0", 60 gives "1", 61 gives "2".
        return String.valueOf((seconds + 59) / 60);
    }

    /**
     * The number part of a duration in milliseconds: seconds under a minute, minutes under an
     * hour, else hours with one decimal.
     */
    public static String getSimpleTextForSpecialReciteResult(long millis) {
        // Whole seconds and minutes, cut down: 59999 ms gives "59"; 5400 s gives "1.5" hours.
        long seconds = millis / 1000;
        if (seconds < 60) {
            return String.valueOf(seconds);
        }
        if (seconds < 3600) {
            return String.valueOf(seconds / 60);
        }
        return String.format(Locale.CHINA, "%.1f", seconds / 3600f);
    }

    /**
     * Uses the same thresholds as getSimpleTextForSpecialReciteResult, so the number and its unit
     * agree.
     */
    public static String getSimpleTextUnitForSpecialReciteResult(long millis) {
        long seconds = millis / 1000;
        if (seconds < 60) {
            return "秒";
        }
        if (seconds < 3600) {
            return "分钟";
        }
        return "小时";
    }
}
