package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * User info header of the my-course page.
 */
public class MyCourseHeaderLayout extends LinearLayout {

    public MyCourseHeaderLayout(Context context) {
        super(context);
    }

    public MyCourseHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The style attribute form; all three constructors pass straight to LinearLayout.
     */
    public MyCourseHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
