/*
 * Item-click callback that receives only the clicked item's data.
 */
package com.velberia.course.list;

public interface OnCourseItemClickListener<T> {
    void onItemClick(T data);
}
