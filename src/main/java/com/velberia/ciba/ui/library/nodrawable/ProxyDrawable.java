/*
 * A StateListDrawable that adds every state normally, and also keeps the drawable added for a
 * state set of exactly one element equal to zero so that package code can read it back.
 */
package com.velberia.ciba.ui.library.nodrawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ProxyDrawable extends StateListDrawable {
    private Drawable originDrawable;

    public ProxyDrawable() {
        super();
    }

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        if(stateSet != null && stateSet.length == 1 && stateSet[0] == 0) {
            originDrawable = drawable;
        }
        super.addState(stateSet, drawable);
    }

    Drawable getOriginDrawable() {
        return originDrawable;
    }
}
