package com.velberia.course;

/**
 * Callback for a tap on a list item, giving its position and the item.
 */
public interface ICourseListItemClickListener<T> {
    void onItemClick(int pos, T item);
}
