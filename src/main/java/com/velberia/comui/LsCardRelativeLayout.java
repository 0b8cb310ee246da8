package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Bottom card area of the lock screen that slides in and out.
 */
public class LsCardRelativeLayout extends RelativeLayout {

    public LsCardRelativeLayout(Context context) {
        super(context);
    }

    public LsCardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LsCardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
