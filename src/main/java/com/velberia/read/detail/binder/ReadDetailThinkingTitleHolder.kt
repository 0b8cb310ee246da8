/*
 * Binds one thinking-title row by attaching the model to the data-bound layout; the show-answer
 * button clears the model's showAnswer flag and then hands that same model to the callback.
 */
package com.velberia.read.detail.binder

import androidx.recyclerview.widget.RecyclerView
import com.velberia.read.databinding.ItemReadDetailThinkingTitleLayoutBinding
import com.velberia.read.detail.model.ReadDetailThinkingTitleModel

class ReadDetailThinkingTitleHolder(
    private val binding: ItemReadDetailThinkingTitleLayoutBinding,
    private val onShowAnswerClicked: (ReadDetailThinkingTitleModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ReadDetailThinkingTitleModel) {
        binding.model = model
        binding.btnReadDetailItemThinkTitleShowAnswer.setOnClickListener {
            model.showAnswer = false
            onShowAnswerClicked(model)
        }
        // Applies the binding now, so the row shows this model before the list lays it out.
        binding.executePendingBindings()
    }
}
