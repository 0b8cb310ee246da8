/*
 * Pronunciation data: an isUs flag, a phon string and a file name.
 */
package com.velberia.dictionary.oxford.bean;

public class OxfordSymbolBean {
    public int isUs = 0;
    public String phon = "";
    public String file = "";

}
