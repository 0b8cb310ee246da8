package com.velberia.grammar;

import java.util.ArrayList;
import java.util.List;

/**
 * One daily-grammar choice question: its options, which are right, which the user picked, and
 * the analysis shown afterwards.
 */
public class GrammarQuestionBean {
    public int examID;
    public int mQuestionNumber;
    public String mQuestionName;
    // 0 single choice, otherwise multiple choice.
    public int mQuestionType;
    public List<String> mAnswerList = new ArrayList<>();
    /**
     * One entry per option, read by the same index as mAnswerList. The lists start empty, and
     * nothing here keeps their sizes equal.
     */
    public List<Boolean> mRightAnswers = new ArrayList<>();
    public ArrayList<Boolean> mCurrentSelects = new ArrayList<>();
    public boolean mShowAnswer;
    public String userAnswerString = "";
    public String questionsAnalyze;
    public String questionsChinese;
}
