package com.velberia.exam.data;

/**
 * Translation part: the task text plus, once the answers are parsed, the reference answer.
 */
public class ExamTranslationBean {
    public String head;
    public String nameDirections;
    public String directions;
    public String content;
    public String answerText;
    public String translation;
}
