package com.velberia.cet.data;

/**
 * A word of the analysis vocabulary with its meaning.
 */
public class CetAnalysisWordBean {
    public String word;
    public String mean;
}
