/*
 * Collins offline list whose rows come from the "collPREP" word list. Tapping a row opens Collins
 * detail with this manager's name as the source and the row's position.
 */
package com.velberia.util.offlinedict;

import android.content.Context;

import com.velberia.bean.WordListDataBean;

import java.util.List;

public class CollinsPrepDetManager extends CollinsOfflineDataManager {

    public CollinsPrepDetManager(Context mContext, String mFrom) {
        super(mContext, mFrom);
    }

    @Override
    public List<WordListDataBean> getData() {
        return mPatchDBManager.getWordsList("collPREP");
    }

    @Override
    public void onItemClick(WordListDataBean collinsBean, final int position) {
        toCollinsDetail(collinsBean.word, mName, position);
    }
}
