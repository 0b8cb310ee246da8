/*
 * Binds one WriteRemoteModel to a main-list row, showing empty text for null fields, and makes the
 * start button pass that model to block; a null model leaves the row's previous content as it was.
 */
package com.velberia.write

import androidx.recyclerview.widget.RecyclerView

import com.velberia.write.databinding.ItemWriteMainLayoutBinding
import com.velberia.write.model.WriteRemoteModel

class WriteHolder(private val binding: ItemWriteMainLayoutBinding, private val block : (WriteRemoteModel)-> Unit): RecyclerView.ViewHolder(binding.root) {

    fun onBind(model: WriteRemoteModel?) {
        model?.let { m ->
            binding.tvWriteItemDate.text = m.dateStr?:""
            binding.tvWriteItemTitle.text = m.title?:""
            binding.tvWriteItemType.text = m.type?:""
            binding.tvWriteItemDesc.text = m.homePageContent?:""
            binding.btnWriteItemStartLearning.setOnClickListener { block.invoke(m) }
        }
    }
}
