/*
 * Shared base for the Oxford offline word lists: it holds both Oxford database managers for
 * subclasses to query, and it opens OxfordDetailActivity for a tapped word with the word, its
 * source tag and its list position.
 */
package com.velberia.util.offlinedict;

import android.content.Context;
import android.content.Intent;

import com.velberia.OxfordDetailActivity;
import com.velberia.sqlite.OxfordOfflineDBManager;
import com.velberia.sqlite.OxfordOfflinePatchDBManager;

public abstract class OxfordOfflineDataManager extends OfflineDictDataManager{
	
	OxfordOfflinePatchDBManager mPatchDBManager = OxfordOfflinePatchDBManager.getInstance();
	OxfordOfflineDBManager mDBManager = OxfordOfflineDBManager.getInstance(null);
	
	public OxfordOfflineDataManager(Context context, String from) {
		super(context, from);
	}
	
	/**
	 * Each call starts a new activity from mContext with four extras, and isRandom is always sent
	 * as false.
	 */
	protected void toOxfordDetail(String word, String from, int postion) {
		Intent detailIntent = new Intent(mContext, OxfordDetailActivity.class);
		detailIntent.putExtra("word", word);
        detailIntent.putExtra("isRandom", false);
        detailIntent.putExtra("from", from);
        detailIntent.putExtra("position", postion);
        mContext.startActivity(detailIntent);
	}
}
