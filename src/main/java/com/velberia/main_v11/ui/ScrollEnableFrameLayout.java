package com.velberia.main_v11.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a horizontal list inside the vertical home list: while scrolling is enabled, a touch that
 * starts here keeps the parents from taking the drag, so the inner list scrolls sideways.
 */
public class ScrollEnableFrameLayout extends FrameLayout {

    private boolean mEnableScroll;

    public ScrollEnableFrameLayout(Context context) {
        super(context);
    }

    public ScrollEnableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs only on ACTION_DOWN, since the parents reset the disallow flag at the start of
        // each gesture. While disabled, the parents may take the drag as usual.
        if (mEnableScroll && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
