package com.velberia.util;

/**
 * Updates the all_words table: the headwords of the Oxford dictionary (id, word_value).
 */
public class TableAllWordManager extends OxfordOfflineDbUpdateManager {

    public TableAllWordManager() {
        // Table all_words; id is the column handed on with it.
        super("all_words", "id");
    }
}
