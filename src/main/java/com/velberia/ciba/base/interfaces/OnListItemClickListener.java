/*
 * Generic click callback that gets the clicked position and its typed item.
 */
package com.velberia.ciba.base.interfaces;

/**
 * 列表item点击事件
 */
public interface OnListItemClickListener<T> {
    void onItemClick(int position, T item);
}
