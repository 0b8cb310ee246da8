/*
 * Draws the section tagged auth_sentence (id 1) by handing the shiyi array of the word's stored
 * JSON to dUtils.getQWLJ and returning its result.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WordDataStore;
import com.velberia.searchengine.WordLine;

import org.json.JSONArray;

public class Qwlj extends DictFatherBean {
    private static final String TAG = "QWLJ";

    /**
     * Returns false whenever the shiyi array is null. The WordLine only feeds the log and the
     * first check, so a word that has a WordLine but no JSON array still gives false.
     */
    @Override
    public boolean getView(Context context, String word, ViewGroup contentLayout, Handler handler, int type) {
        JSONArray shiyiJsonArray = getShiyiJsonArray(WordDataStore.getJSONObject(word));
        WordLine wordLine = WordDataStore.getWordLine(word);
        Log.d(TAG, "getView() ... " + shiyiJsonArray + ", wordLine:" + wordLine);
        if (shiyiJsonArray == null && wordLine == null) {
            return false;
        }
        if (shiyiJsonArray == null) {
            return false;
        }
        return dUtils.getQWLJ(context, shiyiJsonArray, contentLayout, type, handler, false);
    }

    @Override
    public String getNetDictId() {
        return "10";
    }

    @Override
    public String getTag() {
        return "auth_sentence";
    }

    @Override
    public int getId() {
        return 1;
    }

    /**
     * Reads the name from string resources on each call, so the text follows the app's current
     * resource configuration.
     */
    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_qwlj);
    }
}
