package com.velberia.exam.data;

/**
 * One line of the listening script, in English and Chinese.
 */
public class ExamListenSource {
    public String chinese;
    public String english;
}
