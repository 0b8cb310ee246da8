package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The old main screen's sliding layout: the main panel (first child) slides left to uncover the
 * right panel (second child), as wide as that panel.
 */
public class MainSlideLayout extends FrameLayout {
    public static final int STATE_MAIN = 0;
    /**
     * The right panel is shown.
     */
    public static final int STATE_RIGHT = 2;

    /**
     * Set only after the move methods scroll; it is not read back from the scroll position.
     */
    public int mainState = STATE_MAIN;

    public MainSlideLayout(Context context) {
        super(context);
    }

    public MainSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void moveToMain() {
        scrollTo(0, 0);
        mainState = STATE_MAIN;
    }

    public void moveToRight() {
        // Scrolling the content right by the second child's width moves the main panel left by
        // that much; with one child it stays at 0.
        scrollTo(getChildCount() > 1 ? getChildAt(1).getWidth() : 0, 0);
        mainState = STATE_RIGHT;
    }
}
