/*
 * Receives group titles after filtering, each paired with an integer.
 */
package com.velberia.dictionary.oxford.interfaces;

import androidx.core.util.Pair;

import java.util.List;

public interface OnGroupTitleCallback {
    void onGroupTitleFiltered(List<Pair<String, Integer>> filterTitles);
}
