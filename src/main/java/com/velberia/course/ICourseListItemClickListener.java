/*
 * Item click callback that receives the clicked position and the item itself.
 */
package com.velberia.course;

import com.velberia.ciba.base.interfaces.OnListItemClickListener;

public interface ICourseListItemClickListener<T> extends OnListItemClickListener<T> {
    void onItemClick(int pos, T item);
}
