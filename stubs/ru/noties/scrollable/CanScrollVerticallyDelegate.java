package ru.noties.scrollable;

/**
 * Tells the layout whether its scrolling content can still scroll in a direction
 * (negative: up, positive: down), as {@link android.view.View#canScrollVertically(int)}.
 */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
