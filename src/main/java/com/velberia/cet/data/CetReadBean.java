package com.velberia.cet.data;

import com.velberia.exam.data.ExamReadBean;

/**
 * Reading part of a cet paper, laid out as an exam paper's ({@link ExamReadBean}): sections hold
 * passages, each passage an optional bilingual text and one content block with its questions,
 * answers and (for matching tasks) choices.
 */
public class CetReadBean extends ExamReadBean {
}
