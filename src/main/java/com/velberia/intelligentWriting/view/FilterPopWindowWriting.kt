/*
 * Shows a drop-down list of filter choices: "all" always, plus gram, spell and punc rows that
 * appear only when the constructor list holds that exact string. The init block sizes the popup
 * and inflates its layout once. Each showAsDropDown call then stores the callback and the current
 * choice, and rebinds the views. Picking a row hides every check mark, shows the picked one,
 * passes its key to the callback and dismisses the popup.
 */
package com.velberia.intelligentWriting.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.velberia.R
import com.velberia.intelligentWriting.databinding.PopwindowFilterWritingBinding

class FilterPopWindowWriting(private val context: Context, private val list: List<String>) :
    PopupWindow() {
    /**
     * Null until showAsDropDown runs, and replaced on every call.
     */
    private var selectBlock: ((String) -> Unit)? = null
    private val binding: PopwindowFilterWritingBinding
    /**
     * Set in showAsDropDown before initView reads it. Reading it before the first show would
     * throw.
     */
    private lateinit var selectType: String

    fun showAsDropDown(anchor: View, selectType: String, block: (String) -> Unit) {
        // Places the popup 10 dp left of the anchor's start edge with no vertical shift.
        super.showAsDropDown(
            anchor,
            -TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                context.resources.displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                context.resources.displayMetrics
            ).toInt(),
            Gravity.START
        )
        this.selectBlock = block
        this.selectType = selectType
        // Runs on every show, so row visibility follows the list and listeners are registered
        // again each time.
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
        // Shows the check mark of the current choice. A value that matches none of the four keys
        // leaves every mark as it was.
        when (selectType) {
            "all" -> {
                binding.ivAll.visibility = View.VISIBLE
            }
            else -> {
                when (selectType) {
                    "gram" -> {
                        binding.ivGram.visibility = View.VISIBLE
                    }
                    "punc" -> {
                        binding.ivPunc.visibility = View.VISIBLE
                    }
                    "spell" -> {
                        binding.ivSpell.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    private fun clearSelected() {
        binding.ivAll.visibility = View.GONE
        binding.ivGram.visibility = View.GONE
        binding.ivSpell.visibility = View.GONE
        binding.ivPunc.visibility = View.GONE
    }

    init {
        // Height is one 50 dp row per list entry, one more row for "all", and 38 dp extra. For
        // example, a list of three gives (3 + 1) * 50 + 38 = 238 dp.
        var heightDp = (list.size + 1) * 50 + 38
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            heightDp.toFloat(),
            context.resources.displayMetrics
        ).toInt()

        setHeight(height)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // With outside touch and focus enabled, a tap outside the popup dismisses it.
        isFocusable = true
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        setBackgroundDrawable(ColorDrawable(0))

        // Inflated with no parent. Its root becomes the popup's content.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.am9, null, false
        )
        contentView = binding.root
    }
}
