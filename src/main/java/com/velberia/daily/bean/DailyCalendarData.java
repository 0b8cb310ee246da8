package com.velberia.daily.bean;

/**
 * One day of the daily-reading calendar as the read-list request returns it (parsed with Gson):
 * the date the user read that day's sentence, as yyyy-MM-dd.
 */
public class DailyCalendarData {
    /**
     * Gson fills this by field name, so renaming the field stops it from being parsed.
     */
    private String dateStr;

    public String getDateStr() {
        return dateStr;
    }
}
