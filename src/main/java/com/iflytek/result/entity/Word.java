package com.iflytek.result.entity;

/**
 * One evaluated word.
 */
public class Word {
    public int beg_pos;
    public int end_pos;
    public String content;
    /**
     * Read-out mark: 0 normal, 16 missed, 32 added, 64 repeated, 128 replaced.
     */
    public int dp_message;
    /**
     * 0 when the attribute is missing or not a number.
     */
    public float total_score;
    /**
     * Phonetic symbol of the word, when the engine gives one.
     */
    public String symbol;
}
