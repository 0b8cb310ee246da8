package com.velberia.read.detail.binder

import androidx.recyclerview.widget.RecyclerView
import com.velberia.read.databinding.ItemReadDetailAnswerLayoutBinding
import com.velberia.read.detail.model.ReadDetailOptionResultModel

/**
 * Holder for the answer verdict row; the layout binds whether the choice was correct and the answer.
 */
class ReadDetailOptionResultHolder(private val binding: ItemReadDetailAnswerLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ReadDetailOptionResultModel) {
        // Setting the model only marks it dirty and schedules a rebind. The views change when that
        // pending bind runs.
        binding.model = model
        // Applies the model now so a recycled row never draws the previous item's data.
        binding.executePendingBindings()
    }
}
