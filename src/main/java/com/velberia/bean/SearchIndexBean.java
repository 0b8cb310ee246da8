package com.velberia.bean;

import java.io.Serializable;

/**
 * Serialized by field name, so shiyi and word must keep these names.
 */
public class SearchIndexBean implements Serializable {

    private String shiyi;
    private String word;

    public String getShiyi() {
        return shiyi;
    }

    public void setShiyi(String shiyi) {
        this.shiyi = shiyi;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
