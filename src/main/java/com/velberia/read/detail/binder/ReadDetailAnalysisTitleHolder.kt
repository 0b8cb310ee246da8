package com.velberia.read.detail.binder

import androidx.recyclerview.widget.RecyclerView
import com.velberia.read.databinding.ItemDialogReadDetailAnalysisTitleLayoutBinding
import com.velberia.read.detail.model.ReadDetailAnalysisTitleModel

/**
 * Holder for a section title row of the analysis dialog; the layout binds the model's title.
 */
class ReadDetailAnalysisTitleHolder(private val binding: ItemDialogReadDetailAnalysisTitleLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ReadDetailAnalysisTitleModel) {
        // Setting the model only marks it dirty and schedules a rebind. The views change when that
        // pending bind runs.
        binding.model = model
        // Applies the model now so a recycled row never draws the previous item's data.
        binding.executePendingBindings()
    }
}
