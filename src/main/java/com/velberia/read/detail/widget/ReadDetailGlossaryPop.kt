/*
 * Shows a popup with four options mapped to the codes 1, 2, 3 and 0. Clicking any option reports
 * its code through onItemSelected and then closes the popup. The tag passed in marks the current
 * choice by showing that option's image, so a tag outside 0 to 3 marks nothing.
 */
package com.velberia.read.detail.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.velberia.read.databinding.PopReadDetailGlossaryLayoutBinding

class ReadDetailGlossaryPop(
    context: Context,
    private val tag: Int,
    private val onItemSelected: (Int) -> Unit
    ) : PopupWindow(context) {
    init {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being outside-touchable and focusable with a background set lets a touch outside the
        // popup or the back key close it without calling onItemSelected.
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val binding = PopReadDetailGlossaryLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        contentView = binding.root
        binding.btnReadDetailPopCore.setOnClickListener {
            onItemSelected(1)
            dismiss()
        }
        binding.btnReadDetailPopStandards.setOnClickListener {
            onItemSelected(2)
            dismiss()
        }
        binding.btnReadDetailPopShort.setOnClickListener {
            onItemSelected(3)
            dismiss()
        }
        binding.btnReadDetailPopNone.setOnClickListener {
            onItemSelected(0)
            dismiss()
        }
        // For example, a tag of 2 shows only the standards image, and the others keep their layout
        // visibility.
        when(tag){
            0 -> binding.ivReadDetailPopNone.visibility = View.VISIBLE
            1 -> binding.ivReadDetailPopCore.visibility = View.VISIBLE
            2 -> binding.ivReadDetailPopStandards.visibility = View.VISIBLE
            3 -> binding.ivReadDetailPopShort.visibility = View.VISIBLE
        }
    }
}
