package com.velberia.wordreading;

/**
 * Clicks of a word-reading card: a tap on an item (with the expanded child) and a change of its
 * reading result.
 */
public interface WordReadingViewClickInterface {

    void onItemClick(int position, int childIndex);

    /**
     * Carries only the child index, with no item position.
     */
    void onItemChangeResult(int childIndex);
}
