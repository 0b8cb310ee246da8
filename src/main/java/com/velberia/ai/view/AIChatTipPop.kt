/*
 * Popup that calls setBackgroundAlpha on the host Activity's window when shown. It calls it with
 * 1.0f when dismissed. If the context is not an Activity, the window is left unchanged.
 */
package com.velberia.ai.view

import android.app.Activity
import android.content.Context
import android.view.View
import com.velberia.R
import com.velberia.ai.databinding.PopAiChatTipBinding
import com.velberia.ciba.base.BasePopupWindow

class AIChatTipPop(private val mContext: Context) :
    BasePopupWindow<PopAiChatTipBinding>(mContext, R.layout.aln) {

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Only an Activity context provides a window. The same check in onDismiss ensures the
        // alpha is restored on the window that was changed.
        if (mContext is Activity) {
            val window = mContext.window
            setBackgroundAlpha(window)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (mContext is Activity) {
            val window = mContext.window
            setBackgroundAlpha(window, 1.0f)
        }
    }
}
