/*
 * Reuses HyperLinkTextView unchanged except for two overridden hooks: isHyperLinkIsColor returns
 * false and isOxford returns true. The constructors only pass their arguments to the parent.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;

public class OxfordHyperLinkTextView extends HyperLinkTextView {

    public OxfordHyperLinkTextView(Context context) {
        super(context);
    }

    public OxfordHyperLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OxfordHyperLinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isHyperLinkIsColor() {
        return false;
    }

    @Override
    public boolean isOxford() {
        return true;
    }
}
