/*
 * Collins offline list whose rows come from the "collCOMP" word list. Tapping a row opens Collins
 * detail with this manager's name as the source and the row's position.
 */
package com.velberia.util.offlinedict;

import android.content.Context;

import com.velberia.bean.WordListDataBean;

import java.util.List;

public class CollinsCompManager extends CollinsOfflineDataManager {

    public CollinsCompManager(Context mContext, String mFrom) {
        super(mContext, mFrom);
    }

    @Override
    public List<WordListDataBean> getData() {
        return mPatchDBManager.getWordsList("collCOMP");
    }

    @Override
    public void onItemClick(WordListDataBean collinsBean, final int position) {
        toCollinsDetail(collinsBean.word, mName, position);
    }
}
