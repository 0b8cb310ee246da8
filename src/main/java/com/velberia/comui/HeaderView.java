package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Header above the dictionary result lists inside {@link TranslateScrollView}; it fades and
 * stays in place while the content scrolls under it.
 */
public class HeaderView extends LinearLayout {

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Follows the scroll: alpha is clamped to 0..1, and once scrolled past its own height the
     * header is moved down with the scroll so it stays pinned to the top.
     */
    public void animate(int headerHeight, float alpha, int scrollY) {
        setAlpha(Math.max(0f, Math.min(1f, alpha)));
        // For example, headerHeight 100 and scrollY 130 move the header down by 30. At or below
        // 100 the translation stays 0.
        setTranslationY(scrollY > headerHeight ? scrollY - headerHeight : 0);
    }
}
