/*
 * Dictionary entry with tag "stems_affixes", net id "15" and local id 6, flagged to appear in
 * search results. getView renders through dUtils.getCGCZ. It prefers the array that
 * getShiyiJsonArray extracts from the word's cached JSON and falls back to the cached WordLine.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WordDataStore;
import com.velberia.searchengine.WordLine;

import org.json.JSONArray;

public class Cgcz extends DictFatherBean {

    private static final String TAG = "Cgcz";

    @Override
    public String getTag() {
        return "stems_affixes";
    }

    @Override
    public String getNetDictId() {
        return "15";
    }

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_cgcz);
    }

    @Override
    public int getId() {
        return 6;
    }

    @Override
    public boolean isNeedShowInSearchResult() {
        return true;
    }

    @Override
    public boolean getView(Context con, String word, ViewGroup contaierView, Handler handler, int sysAdPosition) {
        JSONArray jarr = getShiyiJsonArray(WordDataStore.getJSONObject(word));
        WordLine wl = WordDataStore.getWordLine(word);
        // With neither source present this returns false without clearing the container, unlike
        // the CET entries.
        if (jarr == null && wl == null) {
            return false;
        }
        boolean simple = true;
        // Only the value 100 selects the full form. Any other value, such as 3, keeps simple true.
        if (sysAdPosition == 100) {
            simple = false;
        }
        // When both sources exist, the JSON array wins and the WordLine is ignored.
        if (jarr == null) {
            return dUtils.getCGCZ(con, wl, contaierView, sysAdPosition, simple);
        } else {
            return dUtils.getCGCZ(con, jarr, contaierView, sysAdPosition, simple);
        }
    }

}
