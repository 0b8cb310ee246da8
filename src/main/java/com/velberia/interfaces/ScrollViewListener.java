package com.velberia.interfaces;

import com.velberia.comui.TranslateScrollView;

/**
 * Told when a TranslateScrollView scrolls.
 */
public interface ScrollViewListener {
    /**
     * Gets both the new and the old scroll position of the view.
     */
    void onScrollChanged(TranslateScrollView scrollView, int x, int y, int oldX, int oldY);
}
