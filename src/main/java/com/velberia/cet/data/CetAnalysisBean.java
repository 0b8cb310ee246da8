package com.velberia.cet.data;

import java.util.List;

/**
 * One analysis block of a question (type, title and rich contents); extra holds the nested
 * blocks such as translation, quip or vocabulary.
 */
public class CetAnalysisBean {
    public int sernum;
    public String type;
    public String title;
    public List<CetAnalysisContentBean> contents;
    /**
     * Nested blocks have the same shape as this one, so they can hold their own extra blocks.
     */
    public List<CetAnalysisBean> extra;
    // Whether the analysis card of this question is expanded in the list.
    public boolean isOpen;
}
