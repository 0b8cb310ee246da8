package com.velberia.myNovel.interfaces;

/**
 * Delete was chosen for a book: groupPosition is the shelf row, childPosition the book in that row.
 */
public interface OnBookItemDeleteListener {
    /**
     * childPosition is a book within the row given by groupPosition.
     */
    void onDelete(int groupPosition, int childPosition);
}
