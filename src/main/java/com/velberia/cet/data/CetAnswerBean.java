package com.velberia.cet.data;

/**
 * Reference answer of one question, keyed by its number.
 */
public class CetAnswerBean {
    /**
     * Answers are matched to questions by this number, not by list position.
     */
    public int number;
    public String answerText;
    public String analysiseText;
}
