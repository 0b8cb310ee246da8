/*
 * Looks up the stored JSON for key valu through WordDataStore, extracts its array with the
 * inherited getShiyiJsonArray, and renders that array with dUtils.getHY inside the given
 * container.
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

public class Hycd extends DictFatherBean {
	private static final String TAG = "Hycd";
	@Override
	public String getName() {
		return KApp.getApplication().getApplicationContext().getString(R.string.dic_hycd);
	}

	/**
	 * Returns false whenever the array is missing, even if a WordLine exists for the key.
	 * Otherwise it returns whatever getHY returns.
	 */
	@Override
	public boolean getView(Context context, String valu, ViewGroup fl_Hycd_root_view, Handler handler, int scaledTouchSlop){
		JSONArray jsonArray = getShiyiJsonArray(WordDataStore.getJSONObject(valu));
		WordLine wordLine = WordDataStore.getWordLine(valu);
		
		if(jsonArray == null && wordLine == null){
			return false;
		}
		
		if(jsonArray != null){
			return dUtils.getHY(context,jsonArray,fl_Hycd_root_view, scaledTouchSlop);
		}
		return false;
	}
	
	@Override
	public String getTag() {
		return "trade_means";
	}
	@Override
	public String getNetDictId() {
		return "5";
	}

	@Override
	public int getId() {
		return 8;
	}
	
}
