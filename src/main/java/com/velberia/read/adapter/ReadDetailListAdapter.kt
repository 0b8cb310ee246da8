/*
 * Keeps adapter items in a private list that submitList replaces wholesale; getItem and
 * getItemCount read it, while subclasses create and bind view holders.
 */
package com.velberia.read.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class ReadDetailListAdapter<T : Any, VH : RecyclerView.ViewHolder?> : RecyclerView.Adapter<VH?>() {
    private val dataList: MutableList<T> = ArrayList()
    open fun submitList(list: List<T>) {
        dataList.clear()
        dataList.addAll(list)
    }

    protected open fun getItem(position: Int): T {
        return dataList[position]
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Returns the backing list itself, so edits through it change adapter contents.
     */
    val currentList: MutableList<T>
        get() = dataList
}
