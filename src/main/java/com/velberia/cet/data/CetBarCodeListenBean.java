package com.velberia.cet.data;

/**
 * One row of a scanned paper's answer list: type 0 is a section header, 1 a question with its
 * answer, 2 the analysis of the question before it.
 */
public class CetBarCodeListenBean {
    public int type;
    public String title;
    // Index of the section the row belongs to.
    public int position;
    public int questionNum;
    public String answer;
    public String analysisUrl;
    /**
     * Belongs to the row's question and feeds the analysis row (type 2).
     */
    public CetAnalysisBean mCetAnalysisBean;
}
