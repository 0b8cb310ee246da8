/*
 * Lists the prep_det_word entries from the patch database and opens a tapped entry in the Oxford
 * detail screen, tagged with this list's name and position.
 */
package com.velberia.util.offlinedict;

import android.content.Context;

import com.velberia.bean.WordListDataBean;

import java.util.List;

public class OxfordPrepDetManager extends OxfordOfflineDataManager{
	
	public OxfordPrepDetManager(Context context, String from) {
		super(context, from);
	}

	@Override
	public List<WordListDataBean> getData() {
		return mPatchDBManager.getInformation("prep_det_word");
	}

	@Override
	public void onItemClick(WordListDataBean bean, int position) {
		toOxfordDetail(bean.word, mName, position);
	}
}
