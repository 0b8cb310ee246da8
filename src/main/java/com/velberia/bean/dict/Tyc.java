/*
 * Synonym section (id 3, tag synonym). getView draws it through dUtils.getTFYC, from the shiyi
 * array of the word's stored JSON or, when that is missing, from the word's WordLine. search opens
 * a tapped word in WordDetailActivity. isShow adds a rule on top of the inherited one and hides
 * the section while the app's current word contains Chinese; isRealShow applies only the inherited
 * rule.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.DictMoreActivity;
import com.velberia.DictViewMoreActivity;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.WordDataStore;
import com.velberia.bean.WordDictBean;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.interfaces.ISearchable;
import com.velberia.searchengine.WordLine;
import com.velberia.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tyc extends DictFatherBean implements ISearchable {

    private static final String TAG = "Tyc";

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_tyc);
    }

    @Override
    public boolean isShow() {
        return super.isShow() && !BaseUtils.hasChinese(KApp.getApplication().getCurrentWord());
    }

    /**
     * Returns false only when both sources are missing. The bean handed to getTFYC has type 2 and
     * this section's name. totalSize is 1 except inside DictViewMoreActivity or DictMoreActivity,
     * where the type argument is used; for example, type 5 passes 5 from DictMoreActivity and 1
     * from any other screen.
     */
    @Override
    public boolean getView(Context context, String word, ViewGroup contentLayout, Handler handler, int type) {
        JSONObject jsonObject = WordDataStore.getJSONObject(word);
        JSONArray shiyiJsonArray = getShiyiJsonArray(jsonObject);
        WordLine wordLine = WordDataStore.getWordLine(word);
        Log.d(TAG, "getView() ... " + jsonObject + ", wordLine:" + wordLine);
        if (shiyiJsonArray == null && wordLine == null) {
            return false;
        }
        WordDictBean bean = new WordDictBean();
        bean.setType(2);
        bean.setName(getName());
        // When both sources exist the JSON array is used; the WordLine is only the fallback.
        if (shiyiJsonArray == null) {
            int totalSize = 1;
            if (context instanceof DictViewMoreActivity || context instanceof DictMoreActivity) {
                totalSize = type;
            }
            return dUtils.getTFYC(context, wordLine, contentLayout, bean, totalSize, this);
        } else {
            int totalSize = 1;
            if (context instanceof DictViewMoreActivity || context instanceof DictMoreActivity) {
                totalSize = type;
            }
            return (dUtils.getTFYC(context, shiyiJsonArray, contentLayout, bean, totalSize, this));
        }

    }

    /**
     * Does nothing when context is null; otherwise it opens the detail screen for the word and
     * counts one synonym-link tap.
     */
    @Override
    public void search(Context context, String word, boolean isNeedSplitter) {
        if (context != null) {
            Intent intent = new Intent(context, WordDetailActivity.class);
            intent.putExtra("word", word);
            context.startActivity(intent);
            Utils.addIntegerTimes(context, "wordresult_synonym_link", 1);
        }

    }

    /**
     * Inherited visibility alone, without the Chinese-word check that isShow adds.
     */
    public boolean isRealShow() {
        return super.isShow();
    }

    @Override
    public String getNetDictId() {
        return "12";
    }

    @Override
    public String getTag() {
        return "synonym";
    }

    @Override
    public int getId() {
        return 3;
    }
}
