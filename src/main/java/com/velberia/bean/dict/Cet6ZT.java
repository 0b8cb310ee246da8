/*
 * Dictionary entry with tag "cetSix", net id "22" and local id 16, shown by default. getView
 * renders the array that getShiyiJsonArray extracts from the word's cached JSON through
 * dUtils.getSYLJ, with getName as the label.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WordDataStore;

import org.json.JSONArray;

public class Cet6ZT extends DictFatherBean {
    private static final String TAG = "Cet6ZT";

    @Override
    public String getTag() {
        return "cetSix";
    }

    @Override
    public String getNetDictId() {
        return "22";
    }

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_cet6);
    }

    @Override
    public int getId() {
        return 16;
    }

    @Override
    public String getSimpleName() {
        return "六级";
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
        // Missing data empties the container so no stale content from a previous word remains, and
        // returns false.
        if (jarrEg == null) {
            contaierView.removeAllViews();
            return false;
        }
        boolean getDataSuccess = true;
        if (jarrEg != null) {
            // Returns whatever getSYLJ reports as this method's result.
            getDataSuccess = dUtils.getSYLJ(con, jarrEg, contaierView, sysAdPosition, handler, getName());
        }
        contaierView.getChildAt(contaierView.getChildCount() - 1);
        return getDataSuccess;
    }

}
