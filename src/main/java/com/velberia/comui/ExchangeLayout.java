package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One row of word-form (exchange) labels of a dictionary entry; the caller puts two labels in a
 * row.
 */
public class ExchangeLayout extends LinearLayout {

    public ExchangeLayout(Context context) {
        this(context, null);
    }

    public ExchangeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExchangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Sets its own params, so a parent's addView without params keeps full width and wrapped
        // height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
