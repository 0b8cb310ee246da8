/*
 * Lists the pron_conj_word entries from the patch database; tapping an item opens its word in the
 * Oxford detail screen, tagged with this list's name and the item position.
 */
package com.velberia.util.offlinedict;

import android.content.Context;

import com.velberia.bean.WordListDataBean;

import java.util.List;

public class OxfordPronConjManager extends OxfordOfflineDataManager {

	public OxfordPronConjManager(Context context, String from) {
		super(context, from);
	}

	@Override
	public List<WordListDataBean> getData() {
		return mPatchDBManager.getInformation("pron_conj_word");
	}

	@Override
	public void onItemClick(WordListDataBean bean, int position) {
		toOxfordDetail(bean.word, mName, position);
	}
}
