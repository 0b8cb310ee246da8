/*
 * Base for offline dictionary word lists: it keeps a context and a name, which subclasses pass on
 * as the "from" source when opening detail screens. Subclasses supply the rows and the click
 * handling. By default a row's source word is its word field, and rows use the small item layout.
 */
package com.velberia.util.offlinedict;

import android.content.Context;

import com.velberia.R;
import com.velberia.bean.WordListDataBean;

import java.util.List;

public abstract class OfflineDictDataManager {

    protected Context mContext;

    public String mName = "";

    public OfflineDictDataManager(Context mContext, String mName) {
        this.mContext = mContext;
        this.mName = mName;
    }

    public abstract List<WordListDataBean> getData();

    public String getSourceWord(WordListDataBean collinsBean) {
        return collinsBean.word;
    }

    public abstract void onItemClick(WordListDataBean collinsBean, final int position);

    public int getItemLayout() {
        return R.layout.item_word_list_small;
    }
}
