/*
 * Supplies the list with thinking text rows. createViewHolder inflates the text result layout into
 * a ReadDetailThinkTextResultHolder, bindViewHolder delegates to its bind, and the diff callbacks
 * decide when the HTML must be parsed again.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemReadDetailThinkingTextResultLayoutBinding
import com.velberia.read.detail.model.ReadDetailThinkTextResultModel

class ReadDetailThinkTextResultViewBinder :ReadDetailItemViewBinder<ReadDetailThinkTextResultModel, ReadDetailThinkTextResultHolder>(ReadDetailThinkTextResultModel::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemReadDetailThinkingTextResultLayoutBinding.inflate(
            LayoutInflater.from(parent.context),parent,false
        )
        return ReadDetailThinkTextResultHolder(binding)
    }

    override fun bindViewHolder(
        model: ReadDetailThinkTextResultModel,
        viewHolder: ReadDetailThinkTextResultHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: ReadDetailThinkTextResultModel,
        newItem: ReadDetailThinkTextResultModel
    ): Boolean {
        // Row identity rests entirely on the model's equals.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ReadDetailThinkTextResultModel,
        newItem: ReadDetailThinkTextResultModel
    ): Boolean {
        // Only content is compared, so an unchanged HTML string skips the rebind and its reparse.
        return oldItem.content == newItem.content
    }

    override fun getFeedItemType(): Int {
        // The layout resource id doubles as the item type and must not equal another binder's
        // type.
        return R.layout.a91
    }
}
