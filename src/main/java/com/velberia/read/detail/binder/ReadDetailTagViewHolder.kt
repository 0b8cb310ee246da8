package com.velberia.read.detail.binder

import androidx.recyclerview.widget.RecyclerView
import com.velberia.read.databinding.ItemReadDetailTagLayoutBinding
import com.velberia.read.detail.model.ReadDetailTagModel

/**
 * Holder for the tag row; the layout binds the model's source and total word count.
 */
class ReadDetailTagViewHolder(private val binding: ItemReadDetailTagLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ReadDetailTagModel) {
        // Setting the model only marks it dirty and schedules a rebind. The views change when that
        // pending bind runs.
        binding.model = model
        // Applies the model now so a recycled row never draws the previous item's data.
        binding.executePendingBindings()
    }
}
