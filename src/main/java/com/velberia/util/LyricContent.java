package com.velberia.util;

/**
 * One line of a lyric file: the time it starts at (milliseconds) and its text.
 */
public class LyricContent {

    /**
     * Milliseconds from the start. LrcRead turns [01:02.50] into 62500.
     */
    private int lyricTime;
    private String lyric;

    public LyricContent(int lyricTime, String lyric) {
        this.lyricTime = lyricTime;
        this.lyric = lyric;
    }

    public int getLyricTime() {
        return lyricTime;
    }

    public String getLyric() {
        return lyric;
    }
}
