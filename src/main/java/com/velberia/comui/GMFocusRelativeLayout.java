package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Relative layout of the grammar blank-filling page that can keep its input boxes from taking
 * the focus for a while (so the keyboard does not pop up during an animation).
 */
public class GMFocusRelativeLayout extends RelativeLayout {

    public GMFocusRelativeLayout(Context context) {
        super(context);
    }

    public GMFocusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GMFocusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void disableInputFocus() {
        // Children cannot take focus until enableInputFocus() is called.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void enableInputFocus() {
        // Children are offered focus before this layout itself.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }
}
