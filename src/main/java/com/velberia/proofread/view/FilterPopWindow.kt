/*
 * A popup drops down a filter menu. It always shows "all", plus each of "gram", "spell" and "punc"
 * that appears in the given list, and marks the current choice with a check icon. It must be
 * opened with the three-argument showAsDropDown, which stores the callback and the current type
 * before the buttons are wired. Picking an item moves the check icon to it, passes its type string
 * to the callback and closes the popup.
 */
package com.velberia.proofread.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.velberia.proofread.databinding.PopwindowFilterBinding

class FilterPopWindow(private val context: Context, private val list: List<String>) : PopupWindow() {

    private val binding: PopwindowFilterBinding

    private var selectBlock: ((String) -> Unit)? = null

    private lateinit var selectType: String

    init {
        // The height is 50dp per row for every list entry plus the "all" row, then 38dp more. For
        // example, three entries give 50*4+38 = 238dp, which is then converted to pixels. Entries
        // that match no button still add a row's height.
        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (50 * (list.size + 1) + 38).toFloat(), context.resources.displayMetrics).toInt()
        width = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // Being outside-touchable and focusable lets a tap outside the popup dismiss it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = PopwindowFilterBinding.inflate(LayoutInflater.from(context), null, false)
        contentView = binding.root
    }

    fun showAsDropDown(anchor: View, selectType: String, block: (String) -> Unit) {
        // The popup is shifted 10dp in the negative x direction with no vertical offset, aligned
        // to the anchor's start.
        super.showAsDropDown(anchor, - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, context.resources.displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, context.resources.displayMetrics).toInt(), Gravity.START)
        selectBlock = block
        this.selectType = selectType
        // selectType must be assigned before initView, which reads the lateinit field to place the
        // check icon.
        initView()
    }

    private fun initView() {
        binding.btnAll.setOnClickListener {
            clearSelected()
            binding.ivAll.visibility = View.VISIBLE
            selectBlock?.invoke("all")
            dismiss()
        }

        if (list.contains("gram")) {
            binding.btnGram.visibility = View.VISIBLE
        } else {
            binding.btnGram.visibility = View.GONE
        }
        binding.btnGram.setOnClickListener {
            clearSelected()
            binding.ivGram.visibility = View.VISIBLE
            selectBlock?.invoke("gram")
            dismiss()
        }

        if (list.contains("spell")) {
            binding.btnSpell.visibility = View.VISIBLE
        } else {
            binding.btnSpell.visibility = View.GONE
        }
        binding.btnSpell.setOnClickListener {
            clearSelected()
            binding.ivSpell.visibility = View.VISIBLE
            selectBlock?.invoke("spell")
            dismiss()
        }

        if (list.contains("punc")) {
            binding.btnPunc.visibility = View.VISIBLE
        } else {
            binding.btnPunc.visibility = View.GONE
        }
        binding.btnPunc.setOnClickListener {
            clearSelected()
            binding.ivPunc.visibility = View.VISIBLE
            selectBlock?.invoke("punc")
            dismiss()
        }
        // A selectType other than these four strings shows no check icon.
        when (selectType) {
            "all" -> binding.ivAll.visibility = View.VISIBLE
            "gram" -> binding.ivGram.visibility = View.VISIBLE
            "spell" -> binding.ivSpell.visibility = View.VISIBLE
            "punc" -> binding.ivPunc.visibility = View.VISIBLE
        }
    }

    /**
     * Hides all four icons, so after a click only the clicked item's icon is visible.
     */
    private fun clearSelected() {
        binding.ivAll.visibility = View.GONE
        binding.ivGram.visibility = View.GONE
        binding.ivSpell.visibility = View.GONE
        binding.ivPunc.visibility = View.GONE
    }
}
