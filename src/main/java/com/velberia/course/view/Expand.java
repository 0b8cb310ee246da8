package com.velberia.course.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view a "height" property so an ObjectAnimator can fold it open or shut.
 */
public class Expand {

    private final View mTarget;

    public Expand(View target) {
        mTarget = target;
    }

    /**
     * Needs layout params already set; the animator calls this every frame, and each call requests
     * a new layout.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = mTarget.getLayoutParams();
        params.height = height;
        mTarget.setLayoutParams(params);
    }

    /**
     * Returns the params value, which can be MATCH_PARENT or WRAP_CONTENT rather than a measured
     * height.
     */
    public int getHeight() {
        return mTarget.getLayoutParams().height;
    }
}
