/*
 * Verb-phrase list backed by the patch database: getData gives the flat list, getListData a map of
 * string lists, and a tap opens the detail screen with isExtract set and which set to
 * vphrase_block. Items use the small verb-phrase row layout.
 */
package com.velberia.util.offlinedict;

import android.content.Context;
import android.content.Intent;

import com.velberia.OxfordDetailActivity;
import com.velberia.R;
import com.velberia.bean.WordListDataBean;

import java.util.List;
import java.util.Map;

public class OxfordVerbPhraseManager extends OxfordOfflineDataManager {

	public OxfordVerbPhraseManager(Context context, String from) {
		super(context, from);
	}

	@Override
	public List<WordListDataBean> getData() {
		return mPatchDBManager.getVerbPhraseJustList();
	}
	
	public Map<String, List<String>> getListData() {
		return mPatchDBManager.getVerbPhrase();
	}

	@Override
	public void onItemClick(WordListDataBean bean, int position) {
		Intent phraseIntent = new Intent(mContext, OxfordDetailActivity.class);
		phraseIntent.putExtra("word", bean.word);
		phraseIntent.putExtra("isRandom", false);
		phraseIntent.putExtra("from", mName);
		phraseIntent.putExtra("position", position);
		phraseIntent.putExtra("isExtract", true);
		phraseIntent.putExtra("which", "vphrase_block");
		mContext.startActivity(phraseIntent);
	}

	@Override
	public String getSourceWord(WordListDataBean bean) {
		return bean.sourceWord;
	}
	
	@Override
	public int getItemLayout() {
		return R.layout.item_word_list_small_verb_phrase;
	}
}
