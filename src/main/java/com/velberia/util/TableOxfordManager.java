package com.velberia.util;

/**
 * Updates the oxford table: the entries of the Oxford dictionary (word, info).
 */
public class TableOxfordManager extends OxfordOfflineDbUpdateManager {

    public TableOxfordManager() {
        // Table oxford; word is the column handed on with it.
        super("oxford", "word");
    }
}
