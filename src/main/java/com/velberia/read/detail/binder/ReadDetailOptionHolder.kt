/*
 * Draws one answer option and reacts to taps on it. bind pushes the model into the data binding,
 * attaches a click handler, then sets the container background and the good icon from isSelected,
 * isAnswer() and correctByUser. A tap on a clickable option marks the model selected, repaints the
 * background for right or wrong, and hands the model to onOptionSelected.
 */
package com.velberia.read.detail.binder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.read.databinding.ItemReadDetailOptionLayoutBinding
import com.velberia.read.detail.model.ReadDetailOptionModel
import com.velberia.read.detail.model.isAnswer

class ReadDetailOptionHolder(private val binding:ItemReadDetailOptionLayoutBinding, private val onOptionSelected:(option: ReadDetailOptionModel) -> Unit)
    : RecyclerView.ViewHolder(binding.root){
    fun bind(model: ReadDetailOptionModel) {
        binding.model = model
        binding.readDetailOptionContainer.setOnClickListener {
            // Once clickable is false, taps change nothing and the callback never fires.
            if(!model.clickable) return@setOnClickListener
            if(model.isAnswer()){
                binding.readDetailOptionContainer.setBackgroundResource(R.drawable.re)
            } else {
                binding.readDetailOptionContainer.setBackgroundResource(R.drawable.rf)
            }
            // Set before the callback so any rebind it leads to takes the selected branch below.
            model.isSelected = true
            onOptionSelected.invoke(model)
        }

        // Every branch resets the background because holders are recycled, e.g. a view last bound
        // to a wrong selected option would keep its background otherwise.
        if(model.isSelected){
            if(model.isAnswer()){
                // 当前选中，且是正确答案
                binding.readDetailOptionContainer.setBackgroundResource(R.drawable.re)
                // The icon shows only when this correct option was also picked correctly by the
                // user.
                binding.ivReadDetailOptionGood.visibility = if(model.correctByUser) View.VISIBLE else View.GONE
            } else {
                // 当前选中，且是错误答案
                binding.readDetailOptionContainer.setBackgroundResource(R.drawable.rf)
                binding.ivReadDetailOptionGood.visibility = View.GONE
            }
        } else {
            // 当前未选中
            binding.readDetailOptionContainer.setBackgroundResource(R.drawable.rd)
            binding.ivReadDetailOptionGood.visibility = View.GONE
        }
        binding.executePendingBindings()
    }
}
