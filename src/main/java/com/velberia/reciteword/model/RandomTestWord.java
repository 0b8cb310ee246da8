package com.velberia.reciteword.model;

import com.velberia.bean.NewwordBean;

/**
 * A word book word in a random test: the word with its exam questions and how many times it
 * was answered wrong.
 */
public class RandomTestWord extends NewwordBean {
    /**
     * Null until set.
     */
    private ExamDataModelWrapper examDataModelWrapper;
    /**
     * Counts the wrong answers for this word and starts at 0.
     */
    private int wrongNum;

    public ExamDataModelWrapper getExamDataModelWrapper() {
        return examDataModelWrapper;
    }

    public void setExamDataModelWrapper(ExamDataModelWrapper examDataModelWrapper) {
        this.examDataModelWrapper = examDataModelWrapper;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }
}
