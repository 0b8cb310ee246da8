/*
 * Oxford offline list whose rows come from the "many_prop_word" information set. Tapping a row
 * opens Oxford detail through the inherited toOxfordDetail with this manager's name and the row's
 * position.
 */
package com.velberia.util.offlinedict;

import android.content.Context;

import com.velberia.bean.WordListDataBean;

import java.util.List;

public class OxfordManyPropManager extends OxfordOfflineDataManager {

    public OxfordManyPropManager(Context mContext, String mFrom) {
        super(mContext, mFrom);
    }

    @Override
    public List<WordListDataBean> getData() {
        return mPatchDBManager.getInformation("many_prop_word");
    }

    @Override
    public void onItemClick(WordListDataBean collinsBean, final int position) {
        toOxfordDetail(collinsBean.word, mName, position);
    }



}
