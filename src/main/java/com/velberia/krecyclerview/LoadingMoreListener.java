package com.velberia.krecyclerview;

/**
 * Told by {@link DropRecyclerView} when the list is scrolled to its loading footer.
 */
public interface LoadingMoreListener {
    /**
     * Called when scrolling reaches the loading footer.
     */
    void onLoadingMore();
}
