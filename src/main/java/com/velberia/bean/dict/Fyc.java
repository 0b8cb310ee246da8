/*
 * Antonym section that renders a word's antonyms and, as an ISearchable, opens a word's detail
 * screen on request. Its visibility combines the stored flag with a check on the app's current
 * word, while isRealShow exposes the stored flag alone. getView draws from the JSON array or falls
 * back to the WordLine through DictUtils.getTFYC, passing this object as the ISearchable.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.DictMoreActivity;
import com.velberia.DictViewMoreActivity;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.WordDataStore;
import com.velberia.bean.WordDictBean;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.interfaces.ISearchable;
import com.velberia.searchengine.WordLine;
import com.velberia.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fyc extends DictFatherBean implements ISearchable {

	private static final String TAG = "Fyc";

	public Fyc() {
		super();
	}

	@Override
	public String getName() {
		return KApp.getApplication().getApplicationContext().getString(R.string.dic_fyc);
	}

	@Override
	public String getTag() {
		return "antonym";
	}

	@Override
	public int getId() {
		return 4;
	}

	@Override
	public boolean isShow() {
		boolean isShow = super.isShow();
		// Hidden whenever BaseUtils.hasChinese is true for the current word, even if the stored
		// flag is "1".
		if (isShow && !BaseUtils.hasChinese(KApp.getApplication().getCurrentWord())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The stored setting only, ignoring the current word: with a Chinese current word isShow is
	 * false while this can still be true.
	 */
	public boolean isRealShow() {
		return super.isShow();
	}

	@Override
	public boolean getView(Context context, String word, ViewGroup view1, Handler adapter, int isbaf) {
		JSONObject jObj = WordDataStore.getJSONObject(word);
		JSONArray antonyms = getShiyiJsonArray(jObj);
		WordLine wordLine = WordDataStore.getWordLine(word);

		Log.d(TAG, "getView() ... " + antonyms + ", wordLine:" + wordLine);

		// Returns false only when neither the JSON array nor the WordLine exists.
		if (antonyms == null && wordLine == null) {
			return false;
		} else {
			WordDictBean wordDictBean = new WordDictBean();
			// Type 3 and the localized name label the entry passed to getTFYC.
			wordDictBean.setType(3);
			wordDictBean.setName(getName());
			// Outside the "more" screens only a single entry is shown
			if (!(context instanceof DictViewMoreActivity) && !(context instanceof DictMoreActivity)) {
				isbaf = 1;
			}
			// The WordLine path is used only when the JSON has no antonym array.
			if (antonyms == null) {
				return dUtils.getTFYC(context, wordLine, view1, wordDictBean, isbaf, this);
			} else {
				return dUtils.getTFYC(context, antonyms, view1, wordDictBean, isbaf, this);
			}
		}

	}

	@Override
	public void search(Context context, String text, boolean showKeyboard) {
		// A null context does nothing. Otherwise it starts WordDetailActivity with the text in the
		// "word" extra and adds one to the "wordresult_antonym_link" counter.
		if (context != null) {
			Intent intent = new Intent(context, WordDetailActivity.class);
			intent.putExtra("word", text);
			context.startActivity(intent);
			Utils.addIntegerTimes(context, "wordresult_antonym_link", 1);
		}
	}

	@Override
	public String getNetDictId() {
		return "13";
	}

}
