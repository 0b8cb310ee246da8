/*
 * Two-button confirmation dialog that reports the choice through the callback given to setOnClick:
 * true for btYes, false for btYNo. Either button first saves the checkbox state under the
 * "delete_word_card_tip" preference, then dismisses the dialog, then invokes the callback. The
 * dialog is not cancelable, so back presses and outside touches do not close it.
 */
package com.velberia.glossary.widget

import android.content.Context
import android.view.ViewGroup
import android.view.Window

import com.velberia.R
import com.velberia.ciba.base.BaseDialog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.databinding.DialogDeleteWordCardBinding

class DeleteWordCardDialog(context: Context) :
    BaseDialog<DialogDeleteWordCardBinding>(context) {

    /**
     * Starts as a no-op, so if setOnClick was never called a button press only saves the checkbox
     * and dismisses.
     */
    private var onClick: (Boolean) -> Unit = {}

    override fun dialogBackgroundResId(): Int = R.drawable.p5

    override fun getLayoutHeightDp(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getLayoutResourceId(): Int = R.layout.pm

    override fun getLayoutWidthDp(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun handlerWindow(window: Window) {
        setCancelable(false)
        marginHorizontal(window, 20)
    }

    override fun initView() {
        binding.btYes.setOnClickListener {
            SpUtils.putValue("delete_word_card_tip",binding.cb.isChecked)
            dismiss()
            onClick.invoke(true)
        }

        binding.btYNo.setOnClickListener {
            SpUtils.putValue("delete_word_card_tip",binding.cb.isChecked)
            dismiss()
            onClick.invoke(false)
        }

        // Tapping the label flips the checkbox, so the text works as part of the checkbox.
        binding.tvNotTip.setOnClickListener {
            binding.cb.isChecked = !binding.cb.isChecked
        }
    }

    fun setOnClick(block: (Boolean) -> Unit) {
        onClick = block
    }

}
