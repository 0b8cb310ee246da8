/*
 * StateListDrawable that also remembers the drawable added for the state set {0}. Package code can
 * read that drawable back through getOriginDrawable.
 */
package com.velberia.util.nodrawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ProxyDrawable extends StateListDrawable {

    private Drawable originDrawable;

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        // Only a single-element set holding 0 matches, and a later such call replaces the
        // remembered drawable; every drawable is still passed to super.
        if (stateSet != null && stateSet.length == 1 && stateSet[0] == 0) {
            originDrawable = drawable;
        }

        super.addState(stateSet, drawable);
    }

    Drawable getOriginDrawable() {
        return originDrawable;
    }
}
