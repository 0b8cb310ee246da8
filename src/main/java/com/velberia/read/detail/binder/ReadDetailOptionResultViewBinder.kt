/*
 * Supplies the list with the answer result row. createViewHolder inflates the answer layout into a
 * ReadDetailOptionResultHolder, bindViewHolder hands the model to that holder's bind, and the two
 * diff callbacks decide whether a row is kept, moved or redrawn.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemReadDetailAnswerLayoutBinding
import com.velberia.read.detail.model.ReadDetailOptionResultModel

class ReadDetailOptionResultViewBinder : ReadDetailItemViewBinder<ReadDetailOptionResultModel, ReadDetailOptionResultHolder>(ReadDetailOptionResultModel::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemReadDetailAnswerLayoutBinding.inflate(
            LayoutInflater.from(parent.context),parent,false
        )
        return ReadDetailOptionResultHolder(binding)
    }

    override fun bindViewHolder(
        model: ReadDetailOptionResultModel,
        viewHolder: ReadDetailOptionResultHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: ReadDetailOptionResultModel,
        newItem: ReadDetailOptionResultModel
    ): Boolean {
        // Row identity rests entirely on the model's equals.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ReadDetailOptionResultModel,
        newItem: ReadDetailOptionResultModel
    ): Boolean {
        // The row counts as unchanged when isCorrect and answer both match, whatever other fields
        // differ.
        return oldItem.isCorrect == newItem.isCorrect && oldItem.answer == newItem.answer
    }

    override fun getFeedItemType(): Int {
        // The layout resource id doubles as the item type, so it must not equal another binder's
        // type in the same adapter.
        return R.layout.a8u
    }
}
