package com.velberia.data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A looked-up word with its meaning and the time it was looked up.
 */
public class HistoryBean implements Serializable {

    private String word;
    private String mean;
    private long time;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The day of the look-up moved forward by the given number of days, as yyyy-MM-dd.
     */
    public String getStringDate(int daysAfter) {
        // 24L makes the product long. In int, 25 days (2,160,000,000 ms) would already overflow
        // Integer.MAX_VALUE.
        long millis = time + daysAfter * 24L * 60 * 60 * 1000;
        // Formats in the default time zone. Locale.CHINA sets only the locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
