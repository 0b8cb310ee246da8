/*
 * Holds a phrase's text and the start-end ranges of its parts; the list is kept by reference and
 * may be null, which the text view skips.
 */
package com.velberia.xiaobai.phrase;

import android.util.Range;

import java.util.List;

public class Phrase {
    private final String content;
    private final List<Range<Integer>> phraseItems;

    public Phrase(String content, List<Range<Integer>> phraseItems) {
        this.content = content;
        this.phraseItems = phraseItems;
    }

    public List<Range<Integer>> getPhraseItems() {
        return phraseItems;
    }

    public String getContent() {
        return content;
    }
}
