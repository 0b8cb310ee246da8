/*
 * Oxford offline list of idioms whose rows come from getIdiom and display each row's sourceWord.
 * Tapping a row opens OxfordDetailActivity in extract mode on the "idiom_block" section. The
 * manager's name is passed as the source, with the row's position.
 */
package com.velberia.util.offlinedict;

import android.content.Context;
import android.content.Intent;

import com.velberia.OxfordDetailActivity;
import com.velberia.bean.WordListDataBean;

import java.util.List;

public class OxfordIdiomManager extends OxfordOfflineDataManager {

    public OxfordIdiomManager(Context mContext, String mFrom) {
        super(mContext, mFrom);
    }

    @Override
    public List<WordListDataBean> getData() {
        return mPatchDBManager.getIdiom();
    }

    @Override
    public void onItemClick(WordListDataBean collinsBean, final int position) {
        Intent detail = new Intent(mContext, OxfordDetailActivity.class);
        detail.putExtra("word", collinsBean.word);
        detail.putExtra("isRandom", false);
        detail.putExtra("from", mName);
        detail.putExtra("position", position);
        detail.putExtra("isExtract", true);
        detail.putExtra("which", "idiom_block");
        mContext.startActivity(detail);
    }

    @Override
    public String getSourceWord(WordListDataBean collinsBean) {
        return collinsBean.sourceWord;
    }

}
