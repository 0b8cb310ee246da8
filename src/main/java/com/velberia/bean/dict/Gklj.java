/*
 * Section keyed by the tag "gaokao" that is always visible. Its getView renders the word's array
 * through DictUtils.getSYLJ.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WordDataStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gklj extends DictFatherBean {

	private static final String TAG = "Gklj";

	public Gklj() {
		super();
	}

	@Override
	public String getName() {
		return KApp.getApplication().getApplicationContext().getString(R.string.dic_gk);
	}

	@Override
	public String getSimpleName() {
		// Fixed short label rather than a localized resource, unlike getName.
		return "高考";
	}

	@Override
	public String getTag() {
		return "gaokao";
	}

	@Override
	public int getId() {
		return 20;
	}

	/**
	 * Overrides the stored-list lookup, so setIsShow has no effect on whether this section shows.
	 */
	@Override
	public boolean isShow() {
		return true;
	}
	
	@Override
	public boolean getDefaultShowStatus() {
		return true;
	}

	@Override
	public boolean getView(Context context, String word, ViewGroup view1, Handler adapter, int isbaf) {
		boolean gaokao_flag = false;
		JSONObject jObj = WordDataStore.getJSONObject(word);
		JSONArray dictBean = getShiyiJsonArray(jObj);

		// With no array the container is emptied and false is returned, so no content from an
		// earlier word is left in it.
		if (dictBean == null) {
			view1.removeAllViews();
			return false;
		} else {

			if (dictBean != null) {
				// The boolean from getSYLJ, called with the handler and the localized name,
				// becomes the return value.
				gaokao_flag = dUtils.getSYLJ(context, dictBean, view1, isbaf, adapter, getName());
			}
			view1.getChildAt(view1.getChildCount() - 1);

			return gaokao_flag;
		}

	}

	@Override
	public String getNetDictId() {
		return "29";
	}

}
