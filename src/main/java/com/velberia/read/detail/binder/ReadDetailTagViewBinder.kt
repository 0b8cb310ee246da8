/*
 * Supplies the list with the tag row. createViewHolder inflates the tag layout into a
 * ReadDetailTagViewHolder, bindViewHolder delegates to its bind, and the diff callbacks decide
 * whether a row is redrawn.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemReadDetailTagLayoutBinding
import com.velberia.read.detail.model.ReadDetailTagModel

class ReadDetailTagViewBinder : ReadDetailItemViewBinder<ReadDetailTagModel, ReadDetailTagViewHolder>(ReadDetailTagModel::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemReadDetailTagLayoutBinding.inflate(
            LayoutInflater.from(parent.context),parent,false
        )
        return ReadDetailTagViewHolder(binding)
    }

    override fun bindViewHolder(model: ReadDetailTagModel, viewHolder: ReadDetailTagViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: ReadDetailTagModel, newItem: ReadDetailTagModel): Boolean {
        // Row identity rests entirely on the model's equals.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ReadDetailTagModel, newItem: ReadDetailTagModel): Boolean {
        // The row is rebound only when source or totalWords differ.
        return oldItem.source == newItem.source && oldItem.totalWords == newItem.totalWords
    }

    override fun getFeedItemType(): Int {
        // The layout resource id doubles as the item type and must not equal another binder's
        // type.
        return R.layout.a8y
    }
}
