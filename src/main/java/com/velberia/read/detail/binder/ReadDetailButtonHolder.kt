/*
 * Sets the operation button's label from the model's type and reports clicks on the button to the
 * callback passed in.
 */
package com.velberia.read.detail.binder

import androidx.recyclerview.widget.RecyclerView
import com.velberia.read.databinding.ItemReadDetailButtonLayoutBinding
import com.velberia.read.detail.model.ReadDetailButtonModel

class ReadDetailButtonHolder(
    private val binding: ItemReadDetailButtonLayoutBinding,
    private val callback: (model: ReadDetailButtonModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ReadDetailButtonModel) {
        // Types 0, 1 and 2 each pick a fixed label; any other type leaves the text as it was.
        when (model.type) {
            0 -> {
                binding.btnReadDetailOperation.text = "开始训练"
            }
            1 -> {
                binding.btnReadDetailOperation.text = "查看难句分析"
            }
            2 -> {
                binding.btnReadDetailOperation.text = "继续"
            }
        }
        // The listener is replaced on every bind and captures this model, so a click always
        // reports the item currently shown.
        binding.btnReadDetailOperation.setOnClickListener {
            callback(model)
        }
    }
}
