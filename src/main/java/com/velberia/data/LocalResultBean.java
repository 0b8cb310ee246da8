package com.velberia.data;

import java.io.Serializable;

/**
 * A word found in the local dictionary, with its meaning.
 */
public class LocalResultBean implements Serializable {

    /**
     * A plain word and meaning pair with no checks. Both fields start null until their setters
     * run.
     */
    private String word;
    private String mean;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }
}
