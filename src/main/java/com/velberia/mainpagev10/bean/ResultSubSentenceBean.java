/*
 * One sub-sentence entry: a title plus a pair of strings for the sentence.
 */
package com.velberia.mainpagev10.bean;

import android.util.Pair;

public class ResultSubSentenceBean extends MainContentBaseBean {
    public String title;
    public Pair<String, String> realSentence;
}
