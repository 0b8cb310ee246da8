/*
 * Callback telling implementers that data changed for a keyword and its WordLine.
 */
package com.velberia.interfaces;

import com.velberia.searchengine.WordLine;

public interface IWordResult {
	public void NotifyDataSetChanged(String kword, WordLine word);
}
