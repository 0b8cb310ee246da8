package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab strip with a sliding indicator line; see {@link SlidTabs}.
 */
public class SlidingTabView extends SlidTabs {

    /**
     * Adds nothing to SlidTabs; each constructor only passes its arguments on.
     */
    public SlidingTabView(Context context) {
        super(context);
    }

    public SlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
