/*
 * Shows a non-cancelable dialog that asks whether to synchronize the glossary and offers a "no
 * longer hint" checkbox. Both buttons follow the same order: record a "wordnote_window_click"
 * statistic, save whether the dialog may appear again, dismiss, then report the choice through the
 * callback given to setOnClick. The callback must be set before the user taps, or the default
 * no-op runs. The window width is the screen width minus a 20 dp margin on each side.
 */
package com.velberia.main_v11.ui

import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.Window
import com.velberia.R
import com.velberia.ciba.base.BaseDialog
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.databinding.DialogGlossarySyncBinding
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class GlossarySyncDialog(context: Context) :
    BaseDialog<DialogGlossarySyncBinding>(context) {

    /**
     * Defaults to a no-op, so a tap before setOnClick only logs, saves and dismisses.
     */
    private var onClick: (Boolean) -> Unit = {}

    /**
     * If dp2px gives 60 px for 20 dp, a 1080 px wide screen yields a 1080 - 120 = 960 px dialog.
     * Any failure is only printed, and the window keeps its default attributes.
     */
    override fun handlerWindow(window: Window) {
        kotlin.runCatching {
            setCancelable(false)
            val params = window.attributes
            val dm = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(dm)
            params.width = dm.widthPixels - CommonUtils.dp2px(context, 20).toInt() * 2
            window.attributes = params
        }.onFailure { it.printStackTrace() }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.q4
    }

    override fun getLayoutWidthDp(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutHeightDp(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        binding.btYes.setOnClickListener {
            wordNoteWindowClickEvent("synchronize")
            // The saved flag is the inverse of the checkbox, so a checked "no longer hint" box
            // stores false. It is written before dismiss and onClick, so the callback already sees
            // the new value.
            SpUtils.putValue("can_show_glossary_sync_dialog", !binding.cb.isChecked)
            dismiss()
            onClick(true)
        }
        binding.btYNo.setOnClickListener {
            wordNoteWindowClickEvent("cancel")
            SpUtils.putValue("can_show_glossary_sync_dialog", !binding.cb.isChecked)
            dismiss()
            onClick(false)
        }
        // Tapping the label flips the checkbox in code. The event is logged only when the box ends
        // up checked, as in the checkbox's own listener below.
        binding.tvNotTip.setOnClickListener {
            binding.cb.isChecked = !binding.cb.isChecked
            if (binding.cb.isChecked) {
                wordNoteWindowClickEvent("no longer hint")
            }
        }
        binding.cb.setOnClickListener {
            if (binding.cb.isChecked) {
                wordNoteWindowClickEvent("no longer hint")
            }
        }

    }

    fun setOnClick(block: (Boolean) -> Unit) {
        onClick = block
    }

    /**
     * Each call sends one general-type event, and the button label is its only varying parameter.
     */
    private fun wordNoteWindowClickEvent(button: String) {
        KsoStatic.onEvent(
            EventParcel.newBuilder()
                .eventName("wordnote_window_click")
                .eventType(EventType.GENERAL)
                .eventParam("button", button)
                .build()
        )
    }

    override fun dialogBackgroundResId(): Int {
        return R.drawable.p5
    }
}
