/*
 * Supplies the list with thinking image rows. createViewHolder inflates the image result layout
 * into a ReadDetailThinkImageResultHolder, bindViewHolder hands the model to its bind, and the
 * diff callbacks decide whether a row must reload.
 */
package com.velberia.read.detail.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ItemReadDetailThinkingImageResultLayoutBinding
import com.velberia.read.detail.model.ReadDetailThinkImageResultModel

class ReadDetailThinkImageResultViewBinder :ReadDetailItemViewBinder<ReadDetailThinkImageResultModel, ReadDetailThinkImageResultHolder>(ReadDetailThinkImageResultModel::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemReadDetailThinkingImageResultLayoutBinding.inflate(
            LayoutInflater.from(parent.context),parent,false
        )
        return ReadDetailThinkImageResultHolder(binding)
    }

    override fun bindViewHolder(
        model: ReadDetailThinkImageResultModel,
        viewHolder: ReadDetailThinkImageResultHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: ReadDetailThinkImageResultModel,
        newItem: ReadDetailThinkImageResultModel
    ): Boolean {
        // Row identity rests entirely on the model's equals.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ReadDetailThinkImageResultModel,
        newItem: ReadDetailThinkImageResultModel
    ): Boolean {
        // Only url is compared, so a change to originWidth or originHeight alone does not rebind
        // the row.
        return oldItem.url == newItem.url
    }

    override fun getFeedItemType(): Int {
        // The layout resource id doubles as the item type and must not equal another binder's
        // type.
        return R.layout.a90
    }
}
