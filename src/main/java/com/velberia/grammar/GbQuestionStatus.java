package com.velberia.grammar;

/**
 * The saved state of one grammar-book question: the user's answer, the right answer, whether it
 * was answered in practice or test mode and the question type.
 */
public class GbQuestionStatus {
    public int bookId;
    public int sectionNumber;
    public String qid;
    public String userAnswer;
    public String rightAnswer;
    /**
     * mode and type hold the caller's codes as given; this class gives them no meaning.
     */
    public int mode;
    public int type;
}
