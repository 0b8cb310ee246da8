package com.velberia.bean;

import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a view so that animators can set its height through a getter and setter.
 */
public class ExpandRlEncapsulation {

    protected View view;

    public ExpandRlEncapsulation(View view) {
        this.view = view;
    }

    /**
     * Reads the layout param, not the measured size, so it may be MATCH_PARENT or WRAP_CONTENT.
     */
    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        // Changing params alone does not remeasure; requestLayout applies the new height.
        view.requestLayout();
    }
}
