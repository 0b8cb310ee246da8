package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Frequency level of a Longman entry.
 */
public class LongmanLevelView extends LinearLayout {

    public LongmanLevelView(Context context) {
        super(context);
    }

    public LongmanLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongmanLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
