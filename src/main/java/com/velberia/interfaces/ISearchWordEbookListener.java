package com.velberia.interfaces;

/**
 * Told when a word is chosen to be looked up from an e-book.
 */
public interface ISearchWordEbookListener {
    /**
     * word is the word chosen in the e-book.
     */
    void onSearchWord(String word);
}
