/*
 * English-English definition section. Its getView looks up the word's stored JSON and WordLine and
 * renders through DictUtils.getEE, preferring the JSON array when it exists.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WordDataStore;
import com.velberia.searchengine.WordLine;

import org.json.JSONArray;
import org.json.JSONObject;

public class Eecd extends DictFatherBean {

	private static final String TAG = "Eecd";

	public Eecd() {
		super();
	}

	@Override
	public String getName() {
		return KApp.getApplication().getApplicationContext().getString(R.string.dic_ee);
	}

	@Override
	public String getTag() {
		return "ee_mean";
	}

	@Override
	public int getId() {
		return 11;
	}

	@Override
	public boolean getView(Context context, String word, ViewGroup view1, Handler adapter, int isbaf) {
		JSONObject jObj = WordDataStore.getJSONObject(word);
		JSONArray ee_mean = getShiyiJsonArray(jObj);

		// Any mode other than 100 collapses to 3, e.g. isbaf 5 renders as 3, while 100 passes
		// through unchanged.
		if (isbaf != 100) {
			isbaf = 3;
		}
		WordLine wordLine = WordDataStore.getWordLine(word);

		// Returns false only when both sources are empty.
		if (ee_mean == null && wordLine == null) {
			return false;
		} else {

			if (ee_mean == null) {
				// The WordLine fallback uses type 2 unless the mode is 100.
				int type = (isbaf == 100) ? isbaf : 2;
				return dUtils.getEE(context, wordLine, view1, type);
			} else {
				// Here isbaf is already 100 or 3, so type equals it.
				int type = (isbaf == 100) ? isbaf : 3;
				return dUtils.getEE(context, ee_mean, view1, isbaf, type);
			}
		}

	}

	@Override
	public String getNetDictId() {
		return "4";
	}

}
