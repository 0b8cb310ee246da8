/*
 * Defines what the search overlay needs from a dictionary: suggestions for a prefix, a full result
 * rendered into a parent, and a name. Only the two-argument constructor stores a LifecycleOwner.
 */
package com.velberia.chargeofflinedict;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.velberia.comui.ListeningScrollView;

import java.util.List;

public abstract class OfflineSearcher {
    protected Context mContext;
    protected LifecycleOwner mLifecycleOwner;

    public OfflineSearcher(Context context) {
        mContext = context;
    }

    public OfflineSearcher(Context context, LifecycleOwner lifecycleOwner) {
        mContext = context;
        mLifecycleOwner = lifecycleOwner;
    }

    /**
     * ChargeOfflineWordSearchLinearLayout calls this on a Timer thread, not on the UI thread.
     */
    public abstract List<String> getConditionWord(String word);

    public abstract void startSearch(String word, ViewGroup parent, boolean needToSlideToTop, ListeningScrollView listeningScrollView);

    public abstract String getName();

}
