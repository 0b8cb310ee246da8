package com.velberia.main_v11.interfaces;

/**
 * Contract for reporting a row moved between two positions, or swiped at one position.
 */
public interface IItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
    void onItemSwiped(int position);
}
