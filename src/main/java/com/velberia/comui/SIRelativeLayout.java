package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Container of the spot-image page that scales its content.
 */
public class SIRelativeLayout extends RelativeLayout {

    public SIRelativeLayout(Context context) {
        super(context);
    }

    public SIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SIRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
