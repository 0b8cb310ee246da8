/*
 * Supplies the list with option rows. createViewHolder inflates the option layout and gives each
 * ReadDetailOptionHolder the one onOptionSelected callback passed in here, bindViewHolder
 * delegates to the holder, and the diff callbacks compare models.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemReadDetailOptionLayoutBinding
import com.velberia.read.detail.model.ReadDetailOptionModel

class ReadDetailOptionViewBinder(private val onOptionSelected:(option: ReadDetailOptionModel) -> Unit) : ReadDetailItemViewBinder<ReadDetailOptionModel, ReadDetailOptionHolder>(ReadDetailOptionModel::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemReadDetailOptionLayoutBinding.inflate(
            LayoutInflater.from(parent.context),parent,false
        )
        // Every holder shares this callback, so a selection from any option row reaches the same
        // handler.
        return ReadDetailOptionHolder(binding,onOptionSelected)
    }

    override fun bindViewHolder(model: ReadDetailOptionModel, viewHolder: ReadDetailOptionHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: ReadDetailOptionModel, newItem: ReadDetailOptionModel): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ReadDetailOptionModel,
        newItem: ReadDetailOptionModel
    ): Boolean {
        // Only content and index are compared, so a new model differing just in isSelected or
        // clickable counts as unchanged and is not rebound by the diff.
        return oldItem.content == newItem.content && oldItem.index == newItem.index;
    }

    override fun getFeedItemType(): Int {
        // The layout resource id doubles as the item type and must not equal another binder's
        // type.
        return R.layout.a8w
    }
}
