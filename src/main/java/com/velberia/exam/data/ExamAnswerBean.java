package com.velberia.exam.data;

/**
 * Reference answer of one question, keyed by its number.
 */
public class ExamAnswerBean {
    public int number;
    public String answerText;
    public String analysiseText;
}
