/*
 * Shows a confirmation dialog that can't be cancelled. Its yes and no buttons both save the
 * checkbox state under the "delete_composition_tip" preference key, close the dialog, and then
 * pass the choice to the callback set through setOnClick. The window width is the screen width
 * minus 20 dp on each side.
 */
package com.velberia.intelligentWriting.view

import android.content.Context
import android.util.DisplayMetrics
import android.view.Window
import android.view.WindowManager
import com.velberia.R
import com.velberia.ciba.base.BaseDialog
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.intelligentWriting.databinding.DialogDeleteWriteBinding

class DeleteWriteDialog(context: Context) :
    BaseDialog<DialogDeleteWriteBinding>(context) {

    /**
     * The default does nothing, so a click before setOnClick is called only saves the preference
     * and closes the dialog.
     */
    private var onClick: (isYes: Boolean) -> Unit = {}

    override fun getLayoutResourceId(): Int = R.layout.pn

    override fun getLayoutWidthDp(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getLayoutHeightDp(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun handlerWindow(window: Window) {
        try {
            setCancelable(false)
            val layoutParams = window.attributes as WindowManager.LayoutParams
            val displayMetrics = DisplayMetrics()
            val defaultDisplay = window.windowManager.defaultDisplay
            defaultDisplay.getMetrics(displayMetrics)
            // Example: if dp2px turns 20 dp into 60 px on a 1080 px wide screen, the width is 1080
            // - 60 * 2 = 960 px.
            layoutParams.width = displayMetrics.widthPixels - CommonUtils.dp2px(context, 20).toInt() * 2
            window.attributes = layoutParams
        } catch (e: Throwable) {
            // Any failure while sizing the window is only printed, and the dialog still goes on to
            // show.
            e.printStackTrace()
        }
    }

    override fun initView() {
        binding.btYes.setOnClickListener {
            SpUtils.putValue("delete_composition_tip", binding.cb.isChecked)
            dismiss()
            onClick.invoke(true)
        }
        binding.btYNo.setOnClickListener {
            SpUtils.putValue("delete_composition_tip", binding.cb.isChecked)
            dismiss()
            onClick.invoke(false)
        }
        // Tapping the label toggles the checkbox, so the value saved by either button includes a
        // toggle made through the label.
        binding.tvNotTip.setOnClickListener {
            binding.cb.isChecked = !binding.cb.isChecked
        }
    }

    override fun dialogBackgroundResId(): Int {
        return R.drawable.p5
    }

    fun setOnClick(block: (isYes: Boolean) -> Unit) {
        onClick = block
    }
}
