/*
 * Phrase text plus a list of integer lists held in the index field.
 */
package com.velberia.read.detail.model.remote;

import java.util.List;

public class RemotePhraseModel {
    public String phrase;

    public List<List<Integer>> index;
}
