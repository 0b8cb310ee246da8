package com.velberia.cet.data;

import com.velberia.exam.data.ExamListenBean;

/**
 * Listening part of a cet paper, laid out as an exam paper's ({@link ExamListenBean}): sections
 * hold passages, each with one content block of questions.
 */
public class CetListenBean extends ExamListenBean {
}
