package com.velberia.myNovel.interfaces;

/**
 * A book was tapped: groupPosition is the shelf row, childPosition the book in that row.
 */
public interface OnBookItemClickListener {
    /**
     * childPosition is a book within the row given by groupPosition.
     */
    void onItemClick(int groupPosition, int childPosition);
}
