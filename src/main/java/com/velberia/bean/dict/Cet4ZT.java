/*
 * Dictionary entry with tag "cetFour", net id "21" and local id 15, shown by default. getView
 * takes the word's cached JSON from WordDataStore, pulls an array out of it with getShiyiJsonArray
 * and hands rendering to dUtils.getSYLJ, labelled with getName.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WordDataStore;

import org.json.JSONArray;

public class Cet4ZT extends DictFatherBean {

    private static final String TAG = "Cet4ZT";

    @Override
    public String getTag() {
        return "cetFour";
    }

    @Override
    public String getNetDictId() {
        return "21";
    }

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_cet4);
    }

    @Override
    public int getId() {
        return 15;
    }

    @Override
    public String getSimpleName() {
        return "四级";
    }

    @Override
    public boolean getDefaultShowStatus() {
        return true;
    }

    @Override
    public boolean isShow() {
        return true;
    }

    @Override
    public boolean getView(Context con, String word, ViewGroup contaierView, Handler handler, int sysAdPosition) {
        JSONArray jarrEg = getShiyiJsonArray(WordDataStore.getJSONObject(word));
        // When the word has no data, the container is cleared so content from an earlier word is
        // not left showing, and false reports the failure.
        if (jarrEg == null) {
            contaierView.removeAllViews();
            return false;
        }
        boolean getDataSuccess = true;
        if (jarrEg != null) {
            // The result of getSYLJ becomes this method's return value.
            getDataSuccess = dUtils.getSYLJ(con, jarrEg, contaierView, sysAdPosition, handler, getName());
        }
        contaierView.getChildAt(contaierView.getChildCount() - 1);
        return getDataSuccess;
    }

}
