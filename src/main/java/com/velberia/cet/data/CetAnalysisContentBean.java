package com.velberia.cet.data;

/**
 * One piece of analysis content: text, a line break ("br") or a picture ("img"), with a style.
 */
public class CetAnalysisContentBean {
    public String type;
    public String style;
    /**
     * Holds the shown text or the value for the piece's type.
     */
    public String text;
}
