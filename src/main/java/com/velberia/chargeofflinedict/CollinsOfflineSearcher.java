/*
 * Serves the dictionary named 柯林斯: suggestions come from the CollinsOfflineDBManager singleton
 * using the trimmed prefix, and each search builds a new CollinsManager, configures it, and loads
 * the word into the given parent.
 */
package com.velberia.chargeofflinedict;

import android.content.Context;
import android.view.ViewGroup;

import com.velberia.comui.ListeningScrollView;
import com.velberia.sqlite.CollinsOfflineDBManager;
import com.velberia.util.CollinsManager;
import com.velberia.util.Utils;
import com.velberia.util.offlinedict.ResultSearchStateFactor;

import java.util.List;

public class CollinsOfflineSearcher extends OfflineSearcher {
    public CollinsOfflineSearcher(Context context) {
        super(context);
    }

    @Override
    public List<String> getConditionWord(String word) {
        return CollinsOfflineDBManager.getInstance(mContext).getConditionWord(word.trim());
    }

    @Override
    public void startSearch(String word, ViewGroup parent, boolean needToSlideToTop, ListeningScrollView listeningScrollView) {
        CollinsManager collinsManager = new CollinsManager(mContext);
        collinsManager.setFactor(new ResultSearchStateFactor(mContext));
        collinsManager.setSearch(true);
        collinsManager.setNeedToXiaobai(false);
        collinsManager.setListeningScrollView(listeningScrollView);
        collinsManager.loadAllData(word, parent, needToSlideToTop);
        // Each search adds one to the collins-search-all counter.
        Utils.addIntegerTimesAsync(mContext, "collins-search-all", 1);
    }

    @Override
    public String getName() {
        // ChargeOfflineWordSearchLinearLayout passes this name to Utils.canUseOfflineDictionary to
        // choose between suggestion mode and jump mode.
        return "柯林斯";
    }
}
