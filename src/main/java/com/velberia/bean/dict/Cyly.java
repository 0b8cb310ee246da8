/*
 * Slang dictionary entry that draws only from the word's JSON data: when getShiyiJsonArray yields
 * an array, dUtils.getLY renders it into the container and its result is returned.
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

public class Cyly extends DictFatherBean {

    private static final String TAG = "Cyly";

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_ly);
    }

    @Override
    public String getTag() {
        return "slang";
    }

    @Override
    public String getNetDictId() {
        return "6";
    }

    @Override
    public int getId() {
        return 12;
    }

    @Override
    public boolean getView(Context mContext, String word, ViewGroup viewGroup, Handler handler, int layoutId) {
        JSONArray data = getShiyiJsonArray(WordDataStore.getJSONObject(word));
        WordLine wl = WordDataStore.getWordLine(word);
        // A WordLine on its own draws nothing. With no JSON array the method returns false,
        // whether or not a local line exists.
        if (data != null || wl != null) {
            if (data != null) {
                return dUtils.getLY(mContext, data, viewGroup, layoutId);
            } else {
                return false;
            }
        }else {
            return false;
        }
    }
}
