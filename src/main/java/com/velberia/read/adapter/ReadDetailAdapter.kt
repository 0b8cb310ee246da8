package com.velberia.read.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * List of the reading detail page: each item's class picks its binder, and the binder's
 * getFeedItemType is the view type.
 */
class ReadDetailAdapter(
    private val viewBinders: Map<Class<*>, ReadDetailItemViewBinder<*, *>>
) : ReadDetailListAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * If two binders return the same item type, mapKeys keeps the last one and the other can never
     * be picked by view type.
     */
    private val viewTypeToBinders = viewBinders.mapKeys { it.value.getFeedItemType() }

    @Suppress("UNCHECKED_CAST")
    private fun binderOf(item: Any): ReadDetailItemViewBinder<Any, RecyclerView.ViewHolder> =
        viewBinders.getValue(item.javaClass) as ReadDetailItemViewBinder<Any, RecyclerView.ViewHolder>

    @Suppress("UNCHECKED_CAST")
    private fun binderOf(viewType: Int): ReadDetailItemViewBinder<Any, RecyclerView.ViewHolder> =
        viewTypeToBinders.getValue(viewType) as ReadDetailItemViewBinder<Any, RecyclerView.ViewHolder>

    override fun getItemViewType(position: Int): Int = binderOf(getItem(position)).getFeedItemType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        binderOf(viewType).createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        binderOf(item).bindViewHolder(item, holder)
    }

    /**
     * Replaces the list and tells the RecyclerView what changed, using each binder's item and
     * content checks.
     */
    override fun submitList(list: List<Any>) {
        // The old list is copied before super.submitList replaces it, so the diff compares the
        // real old contents.
        val oldList = ArrayList(currentList)
        super.submitList(list)
        // The diff runs on the calling thread, so a long list blocks it until done.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = list.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList[oldItemPosition]
                val newItem = list[newItemPosition]
                // Classes are compared first, so a binder is never asked about an item of another
                // class.
                return oldItem.javaClass == newItem.javaClass && binderOf(oldItem).areItemsTheSame(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList[oldItemPosition]
                // DiffUtil only calls this after areItemsTheSame is true, so both items share a
                // class and a binder.
                return binderOf(oldItem).areContentsTheSame(oldItem, list[newItemPosition])
            }
        }).dispatchUpdatesTo(this)
    }
}
