package com.velberia.util;

/**
 * Updates the word_map_syn table: the words that map to entries of the Oxford dictionary (word_name, map_id).
 */
public class TableWordMapSynManager extends OxfordOfflineDbUpdateManager {

    public TableWordMapSynManager() {
        // Table word_map_syn; word_name is the column handed on with it.
        super("word_map_syn", "word_name");
    }
}
