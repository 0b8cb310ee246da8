package com.velberia.reciteword.model;

import java.util.List;

/**
 * A recited word with the words that look like it.
 */
public class SimilarWordModel {
    private String originWord;
    /**
     * Stored as given, not copied, so the caller's later changes show here. Null until set.
     */
    private List<String> similarWords;

    public String getOriginWord() {
        return originWord;
    }

    public void setOriginWord(String originWord) {
        this.originWord = originWord;
    }

    public List<String> getSimilarWords() {
        return similarWords;
    }

    public void setSimilarWords(List<String> similarWords) {
        this.similarWords = similarWords;
    }
}
