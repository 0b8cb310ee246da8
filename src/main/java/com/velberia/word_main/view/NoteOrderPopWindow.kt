/*
 * Shows a drop-down menu of four sort orders for the word-note list and saves the choice in the
 * preference "word_note_list_order". Values 0 and 1 are the two word orders, and 2 and 3 are the
 * two time orders. The stored value, defaulting to 2, decides which check icon is shown at setup.
 * Each button then hides all icons, stores its value, shows its own icon, dismisses the window and
 * runs the callback set through setOnClick.
 */
package com.velberia.word_main.view

import android.content.Context
import android.view.Gravity
import android.view.View
import com.velberia.R
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.word_main.databinding.PopNoteOrderBinding

class NoteOrderPopWindow(private val mContext: Context) :
    com.velberia.ciba.base.BasePopupWindow<PopNoteOrderBinding>(mContext, R.layout.alx, 180) {

    /**
     * Holds a single callback, which each setOnClick replaces; the empty default means clicks
     * before registration only store the value and dismiss.
     */
    private var mOnClick: (()->Unit) = {}



    override fun initView() {
        elevation = 20F
        initView2()
    }

    override fun showAsDropDown(view: View?) {
        // Always drops 10 dp below the anchor, converted to pixels, with no horizontal shift and
        // start alignment.
        super.showAsDropDown(view, 0, CommonUtils.dp2px(mContext, 10).toInt(), Gravity.START)
    }


    private fun initView2() {
        // A stored value outside 0 to 3 matches no branch, so no icon is marked.
        when (SpUtils.getValue("word_note_list_order", 2)) {
            0 -> {
                binding.ivWordSequence.visibility = View.VISIBLE
            }
            1 -> {
                binding.ivWordReverse.visibility = View.VISIBLE
            }
            2 -> {
                binding.ivTimeSequence.visibility = View.VISIBLE
            }
            3 -> {
                binding.ivTimeReverse.visibility = View.VISIBLE
            }
        }

        binding.btnTimeSequence.setOnClickListener {
            // Clearing first leaves exactly one icon visible after the click.
            clearSelected()
            SpUtils.putValue("word_note_list_order", 2)
            binding.ivTimeSequence.visibility = View.VISIBLE
            dismiss()
            // Runs after the value is stored, so a callback that reads the preference again sees
            // the new order.
            mOnClick.invoke()
        }

        binding.btnTimeReverse.setOnClickListener {
            clearSelected()
            SpUtils.putValue("word_note_list_order", 3)
            binding.ivTimeReverse.visibility = View.VISIBLE
            dismiss()
            mOnClick.invoke()
        }

        binding.btnWordSequence.setOnClickListener {
            clearSelected()
            SpUtils.putValue("word_note_list_order", 0)
            binding.ivWordSequence.visibility = View.VISIBLE
            dismiss()
            mOnClick.invoke()
        }

        binding.btnWordReverse.setOnClickListener {
            clearSelected()
            SpUtils.putValue("word_note_list_order", 1)
            binding.ivWordReverse.visibility = View.VISIBLE
            dismiss()
            mOnClick.invoke()
        }

    }

    private fun clearSelected() {
        binding.ivTimeSequence.visibility = View.GONE
        binding.ivTimeReverse.visibility = View.GONE
        binding.ivWordSequence.visibility = View.GONE
        binding.ivWordReverse.visibility = View.GONE
    }


    fun setOnClick(orderClick: (() -> Unit)) {
        mOnClick = orderClick
    }



}
