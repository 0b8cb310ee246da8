/*
 * Section tagged wiki (id 9): it hands the word's WordLine, which may be null, and the type
 * argument straight to dUtils.getWiki and returns its result, without reading the stored JSON.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WordDataStore;
import com.velberia.searchengine.WordLine;

public class Wiki extends DictFatherBean {

    private static final String TAG = "Wiki";

    /**
     * Unlike the sections above, it makes no null check before delegating.
     */
    @Override
    public boolean getView(Context context, String word, ViewGroup contentLayout, Handler handler, int type) {
        WordLine wordLine = WordDataStore.getWordLine(word);
        return dUtils.getWiki(context, wordLine, contentLayout, type);
    }

    @Override
    public String getTag() {
        return "wiki";
    }

    @Override
    public int getId() {
        return 9;
    }

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_wjcd);
    }

}
