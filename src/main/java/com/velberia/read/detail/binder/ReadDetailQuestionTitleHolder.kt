package com.velberia.read.detail.binder

import androidx.recyclerview.widget.RecyclerView
import com.velberia.read.databinding.ItemReadDetailQuestionTitleLayoutBinding
import com.velberia.read.detail.model.ReadDetailQuestionTitleModel

/**
 * Holder for the question title row; the layout binds the model's title.
 */
class ReadDetailQuestionTitleHolder(private val binding: ItemReadDetailQuestionTitleLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ReadDetailQuestionTitleModel) {
        // Setting the model only marks it dirty and schedules a rebind. The views change when that
        // pending bind runs.
        binding.model = model
        // Applies the model now so a recycled row never draws the previous item's data.
        binding.executePendingBindings()
    }
}
