package com.velberia.support.stat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats event times.
 */
public class DateUtil {

    public enum Format {
        YMD_HH_MM_SS_SSS_Z("yyyy-MM-dd HH:mm:ss.SSSZ");

        private final String pattern;

        Format(String pattern) {
            this.pattern = pattern;
        }
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe. Locale.US
     * keeps the digits ASCII, and Z gives the default zone's offset, such as +0800.
     */
    public static String format(Date date, Format format) {
        return new SimpleDateFormat(format.pattern, Locale.US).format(date);
    }

    public static String format(long millis, Format format) {
        return new SimpleDateFormat(format.pattern, Locale.US).format(new Date(millis));
    }
}
