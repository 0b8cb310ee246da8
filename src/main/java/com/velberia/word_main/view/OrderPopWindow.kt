/*
 * Uses the same drop-down pattern for the sentence collection list, with three choices stored
 * under "sentence_collect_list_order". The values are 0 for time sequence, 1 for time reverse and
 * 2 for random, and the default is 0. The stored value picks the icon marked at setup. Each button
 * clears all three icons, writes its value, marks itself, dismisses the window and then calls the
 * setOnClick callback.
 */
package com.velberia.word_main.view

import android.content.Context
import android.view.Gravity
import android.view.View
import com.velberia.R
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.word_main.databinding.PopwindowSentenceOrderBinding

class OrderPopWindow(private val mContext: Context) :
    com.velberia.ciba.base.BasePopupWindow<PopwindowSentenceOrderBinding>(mContext, R.layout.ame, 180) {

    /**
     * Keeps only the latest listener and defaults to a no-op.
     */
    private var mOnClick: (()->Unit) = {}



    override fun initView() {
        elevation = 20F
        initView2()
    }

    override fun showAsDropDown(view: View?) {
        // Offsets the window 10 dp downward, converted to pixels for the current density.
        super.showAsDropDown(view, 0, CommonUtils.dp2px(mContext, 10).toInt(), Gravity.START)
    }


    private fun initView2() {
        // Any unknown value leaves every icon hidden.
        when (SpUtils.getValue("sentence_collect_list_order", 0)) {
            0 -> {
                binding.ivTimeSequence.visibility = View.VISIBLE
            }
            1 -> {
                binding.ivTimeReverse.visibility = View.VISIBLE
            }
            2 -> {
                binding.ivRandom.visibility = View.VISIBLE
            }
        }

        binding.btnTimeSequence.setOnClickListener {
            clearSelected()
            SpUtils.putValue("sentence_collect_list_order", 0)
            binding.ivTimeSequence.visibility = View.VISIBLE
            dismiss()
            // Called after putValue, so the listener can read the new order.
            mOnClick.invoke()
        }

        binding.btnTimeReverse.setOnClickListener {
            clearSelected()
            SpUtils.putValue("sentence_collect_list_order", 1)
            binding.ivTimeReverse.visibility = View.VISIBLE
            dismiss()
            mOnClick.invoke()
        }

        binding.btnRandom.setOnClickListener {
            clearSelected()
            SpUtils.putValue("sentence_collect_list_order", 2)
            binding.ivRandom.visibility = View.VISIBLE
            dismiss()
            mOnClick.invoke()
        }

    }

    private fun clearSelected() {
        binding.ivTimeSequence.visibility = View.GONE
        binding.ivTimeReverse.visibility = View.GONE
        binding.ivRandom.visibility = View.GONE
    }


    fun setOnClick(orderClick: (() -> Unit)) {
        mOnClick = orderClick
    }



}
