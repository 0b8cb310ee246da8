package com.velberia.bean;

import android.view.View;

/**
 * Wraps a view so an ObjectAnimator can animate its bottom padding through the "bottomPadding"
 * property; the other paddings are kept as they are.
 */
public class ViewPaddingAnimator {

    private final View view;

    public ViewPaddingAnimator(View view) {
        this.view = view;
    }

    public int getBottomPadding() {
        return view.getPaddingBottom();
    }

    /**
     * setPadding has no single-side form, so the other three are read back and passed unchanged.
     */
    public void setBottomPadding(int bottomPadding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
    }
}
