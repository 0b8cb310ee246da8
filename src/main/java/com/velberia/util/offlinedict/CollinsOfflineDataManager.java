/*
 * Base for Collins offline word lists: it holds the shared CollinsTypeDBManager that subclasses
 * query for rows. It also opens CollinsDetailActivity for a chosen word.
 */
package com.velberia.util.offlinedict;

import android.content.Context;
import android.content.Intent;

import com.velberia.CollinsDetailActivity;
import com.velberia.sqlite.CollinsOfflineDBManager;
import com.velberia.sqlite.CollinsTypeDBManager;

public abstract class CollinsOfflineDataManager extends OfflineDictDataManager {

    /**
     * Subclasses call getWordsList on this with their own list key.
     */
    CollinsTypeDBManager mPatchDBManager = CollinsTypeDBManager.getInstance();
    CollinsOfflineDBManager mDBManager ;

    public CollinsOfflineDataManager(Context mContext, String mFrom) {
        super(mContext, mFrom);
        mDBManager = CollinsOfflineDBManager.getInstance(null);
    }


    /**
     * Opens detail in non-random mode, passing source and position so the detail screen knows
     * which list and row it came from.
     */
    protected void toCollinsDetail(String collinsWord, String source, int position) {
        Intent detail = new Intent(mContext, CollinsDetailActivity.class);
        detail.putExtra("word", collinsWord);
        detail.putExtra("isCollins", true);
        detail.putExtra("isRandom", false);
        detail.putExtra("from", source);
        detail.putExtra("position", position);
        mContext.startActivity(detail);
    }
}
