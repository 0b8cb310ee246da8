/*
 * Shows a non-cancelable confirmation dialog with an optional title and message and two labelled
 * buttons, and reports each button tap through one callback: true for the left button, false for
 * the right. The window width is fitted to the shorter screen side, and layout and background come
 * from resource overrides. Call setUseRight2 before initView runs, because that is the only place
 * the flag is read; the right-dismiss flag is read at tap time, so it can change later.
 */
package com.velberia.ciba.base.view

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.velberia.R
import com.velberia.ciba.base.BaseDialog
import com.velberia.ciba.base.databinding.DialogDoubleButtonBinding
import com.velberia.ciba.base.utils.CommonUtils

open class GlobalDoubleButtonDialog(
    private val context: Context,
    private val title: String,
    private val content: String,
    private val left: String,
    private val right: String
) : BaseDialog<DialogDoubleButtonBinding>(context) {

    override fun getLayoutResourceId(): Int = R.layout.po

    /**
     * When true, initView hides btRight and shows btRight2 with the same label and the same tap
     * behaviour.
     */
    private var isUseRight2 = false
    /**
     * When false, right-side taps keep the dialog open but still invoke the callback with false.
     */
    private var isClickBtRightDismiss = true

    /**
     * Starts as a no-op, so taps before setOnClick is called do nothing.
     */
    private var block: (Boolean) -> Unit = {}

    override fun handlerWindow(window: Window) {
        try {
            setCancelable(false)
            val lp: WindowManager.LayoutParams = window.attributes
            val dm = DisplayMetrics()
            // Example: on a 1080x2340 px screen at 3x density, the width is 1080 - 2*60 = 960 px.
            window.windowManager.defaultDisplay.getMetrics(dm)
            // Dialog width: the shorter screen side minus a 20dp margin on each side
            lp.width = Math.min(dm.heightPixels, dm.widthPixels) - 2 * CommonUtils.dp2px(context, 20).toInt()
            window.attributes = lp
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        binding.tvTitle.text = title
        // Hides empty text views so they leave no blank gap.
        if (title.isEmpty()) {
            binding.tvTitle.visibility = View.GONE
        }
        binding.tvContent.text = content
        if (content.isEmpty()) {
            binding.tvContent.visibility = View.GONE
        }
        binding.btRight.text = right
        binding.btLeft.text = left
        binding.btLeft.setOnClickListener {
            dismiss()
            block.invoke(true)
        }
        binding.btRight.setOnClickListener {
            if (isClickBtRightDismiss) {
                dismiss()
            }
            // Runs whether or not the dialog was dismissed.
            block.invoke(false)
        }
        if (isUseRight2) {
            binding.btRight.visibility = View.GONE
            binding.btRight2.visibility = View.VISIBLE
            binding.btRight2.text = right
            binding.btRight2.setOnClickListener {
                if (isClickBtRightDismiss) {
                    dismiss()
                }
                block.invoke(false)
            }
        }
    }

    fun setUseRight2(useRight2: Boolean) {
        this.isUseRight2 = useRight2
    }

    fun setOnClickRightDismiss(isClickBtRightDismiss: Boolean) {
        this.isClickBtRightDismiss = isClickBtRightDismiss
    }

    fun setOnClick(isLeft: (Boolean) -> Unit) {
        this.block = isLeft
    }

    override fun dialogBackgroundResId(): Int {
        return R.drawable.p5
    }

    override fun getLayoutWidthDp(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutHeightDp(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
