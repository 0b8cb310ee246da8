/*
 * Header data for one word: the word, its phonogram, notice cells, part list and phrase value.
 */
package com.velberia.dictionary.oxford.bean;

import java.util.ArrayList;

public class OxfordHeadBean {
    public ArrayList<OxfordCellBean> noticeBeans;
    public ArrayList<String> partList;
    public String oxfordWord = "";
    public String phonogram = "";
    public int phrase = 0;
}
