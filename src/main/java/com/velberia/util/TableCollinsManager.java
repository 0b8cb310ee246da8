package com.velberia.util;

/**
 * Updates the collins table: the entries of the Collins dictionary (word, info).
 */
public class TableCollinsManager extends OxfordOfflineDbUpdateManager {

    public TableCollinsManager() {
        // Table collins; word is the column handed on with it.
        super("collins", "word");
    }
}
