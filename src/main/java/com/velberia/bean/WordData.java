/*
 * Stores either a JSON object or a WordLine, whichever is passed to the matching parseData
 * overload, without parsing it; the other field keeps its previous value.
 */
package com.velberia.bean;

import com.velberia.searchengine.WordLine;

import org.json.JSONObject;

public class WordData {
	JSONObject jsonObject = null;
	WordLine wordLine = null;
	public void parseData(JSONObject jsonObject){
		this.jsonObject = jsonObject;
	}
	public void parseData(WordLine wordLine){
		this.wordLine = wordLine;
	}
}
