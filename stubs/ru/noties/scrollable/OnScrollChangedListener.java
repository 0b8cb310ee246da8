package ru.noties.scrollable;

/**
 * Reports the layout's own scroll, between 0 and maxY.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
