/*
 * Generic RecyclerView adapter backed by a mutable list, inflating one data-binding layout per
 * view type and handing each row's binding and item to the subclass's bind.
 */
package com.velberia.ciba.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T, VB : ViewDataBinding> : RecyclerView.Adapter<BaseAdapter<T, VB>.ViewHolder>() {

    var items = mutableListOf<T>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: VB = DataBindingUtil.inflate(LayoutInflater.from(parent.context), getLayoutRes(viewType), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder inflated the layout as VB;
        // executePendingBindings then applies the bound values at once rather than on the next
        // frame.
        bind(position, holder.binding as VB, item)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return getViewType(position)
    }

    open fun setData(newItems: List<T>) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        items = newItems.toMutableList()
        notifyDataSetChanged()
    }

    open fun addData(newItems: List<T>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clearData(){
        items = mutableListOf()
        notifyDataSetChanged()
    }

    fun deleteAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        // Rows after the removed one are rebound so that bind receives their new positions.
        notifyItemRangeChanged(position,itemCount)
    }

    abstract fun getLayoutRes(viewType: Int): Int

    open fun getViewType(position: Int) = 0

    abstract fun bind(position: Int, binding: VB, item: T)

    inner class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
