package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of table buttons, one of which is selected.
 */
public class KTableButton extends LinearLayout {

    public KTableButton(Context context) {
        super(context);
    }

    public KTableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KTableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
