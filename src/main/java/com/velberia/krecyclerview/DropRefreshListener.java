package com.velberia.krecyclerview;

/**
 * Told by {@link DropRecyclerView} when the header has been pulled down far enough and released.
 */
public interface DropRefreshListener {
    /**
     * Called on release, not while the header is still being pulled.
     */
    void onRefresh();
}
