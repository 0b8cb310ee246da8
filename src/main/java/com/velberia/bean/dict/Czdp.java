/*
 * Phrase dictionary entry that renders through dUtils.getCZDP. It prefers the word's JSON array
 * and falls back to its local WordLine when no array is found.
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

public class Czdp extends DictFatherBean {

    private static final String TAG = "Czdp";

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_czdp);
    }

    @Override
    public String getTag() {
        return "phrase";
    }

    @Override
    public String getNetDictId() {
        return "14";
    }

    @Override
    public int getId() {
        return 10;
    }

    @Override
    public boolean getView(Context mContext, String word, ViewGroup viewGroup, Handler handler, int layoutId) {
        // The JSON array takes precedence even when a WordLine also exists. The WordLine is passed
        // on only when the array is null.
        JSONArray data = getShiyiJsonArray(WordDataStore.getJSONObject(word));
        WordLine wl = WordDataStore.getWordLine(word);
        // The outer check means getCZDP is only ever called with a non-null source; a word with
        // neither source returns false without drawing.
        if (data != null || wl != null) {
            if (data == null) {
                return dUtils.getCZDP(mContext, wl, viewGroup, layoutId);
            }else {
                return dUtils.getCZDP(mContext, data, viewGroup, layoutId);
            }
        }else {
            return false;
        }
    }

    @Override
    public boolean isNeedShowInSearchResult() {
        return true;
    }

}
