/*
 * Oxford list of word deformations. Tapping a row opens DiscriminateActivity in single,
 * offline-capable mode. Unlike the defaults, it shows each row's sourceWord and uses the full item
 * layout.
 */
package com.velberia.util.offlinedict;

import android.content.Context;
import android.content.Intent;

import com.velberia.DiscriminateActivity;
import com.velberia.R;
import com.velberia.bean.WordListDataBean;

import java.util.List;

public class OxfordDeformationManager extends OxfordOfflineDataManager {

    public OxfordDeformationManager(Context mContext, String mFrom) {
        super(mContext, mFrom);
    }

    @Override
    public List<WordListDataBean> getData() {
        return mPatchDBManager.getDeformation();
    }

    @Override
    public void onItemClick(WordListDataBean collinsBean, final int position) {
        Intent discriminate = new Intent(mContext, DiscriminateActivity.class);
        discriminate.putExtra("isSingle", true);
        discriminate.putExtra("hasOffline", true);
        // The row's sourceWord is sent as the "id" extra, and its word as "word".
        discriminate.putExtra("id", collinsBean.sourceWord);
        discriminate.putExtra("word", collinsBean.word);
        discriminate.putExtra("position", position);
        mContext.startActivity(discriminate);
    }

    @Override
    public String getSourceWord(WordListDataBean collinsBean) {
        return collinsBean.sourceWord;
    }

    @Override
    public int getItemLayout() {
        // The full item_word_list layout replaces the base class's small one.
        return R.layout.item_word_list;
    }
}
