package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shows whether the Longman dictionary is authorised.
 */
public class LongmanAuthorizationView extends LinearLayout {

    public LongmanAuthorizationView(Context context) {
        super(context);
    }

    public LongmanAuthorizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongmanAuthorizationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
