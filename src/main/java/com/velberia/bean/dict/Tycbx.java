/*
 * Section tagged sameAnalysis (id 7), drawn by dUtils.getTYCBX from the shiyi array of the word's
 * stored JSON. search opens a tapped entry in WordDetailActivity and counts the tap.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.DictMoreActivity;
import com.velberia.DictViewMoreActivity;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.WordDataStore;
import com.velberia.interfaces.ISearchable;
import com.velberia.searchengine.WordLine;
import com.velberia.util.Utils;

import org.json.JSONArray;

public class Tycbx extends DictFatherBean implements ISearchable {

    private static final String TAG = "Tycbx";
    /**
     * Returns false whenever the shiyi array is null, whether or not a WordLine exists. Inside
     * DictViewMoreActivity or DictMoreActivity the type argument is passed both as type and as
     * totalSize; on any other screen type is forced to 0 and totalSize to 3. For example, type 4
     * passes (4, 4) from DictMoreActivity and (0, 3) elsewhere.
     */
    @Override
    public boolean getView(Context context, String word, ViewGroup contentLayout, Handler handler, int type) {
        JSONArray shiyiJsonArray = getShiyiJsonArray(WordDataStore.getJSONObject(word));
        WordLine wordLine = WordDataStore.getWordLine(word);
        if (shiyiJsonArray == null && wordLine == null) {
            return false;
        }
        if (shiyiJsonArray == null) {
            return false;
        }
        int totalSize = 0;
        if (context instanceof DictViewMoreActivity || context instanceof DictMoreActivity) {
            totalSize = type;
        }else {
            type = 0;
            totalSize = 3;
        }
        return (dUtils.getTYCBX(context, shiyiJsonArray, contentLayout, type, totalSize,this));
    }

    /**
     * Opens only the text before the first full-width colon, so an entry like word：note opens
     * word, and text without that colon opens as a whole. Any exception, a null word included, is
     * printed and dropped, and the tap is then not counted.
     */
    @Override
    public void search(Context context, String word, boolean isNeedSplitter) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, WordDetailActivity.class);
                intent.putExtra("word", word.split("：")[0]);
                context.startActivity(intent);
                Utils.addIntegerTimes(context, "wordresult_discriminate_link", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getNetDictId() {
        return "2";
    }

    @Override
    public String getTag() {
        return "sameAnalysis";
    }

    @Override
    public int getId() {
        return 7;
    }

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_tycbx);
    }
}
