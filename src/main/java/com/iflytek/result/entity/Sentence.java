package com.iflytek.result.entity;

import java.util.ArrayList;

/**
 * One evaluated sentence and its words.
 */
public class Sentence {
    public int beg_pos;
    public int end_pos;
    public String content;
    public float total_score;
    /**
     * Read from the attribute as given, not counted from words.
     */
    public int word_count;
    public ArrayList<Word> words;
}
