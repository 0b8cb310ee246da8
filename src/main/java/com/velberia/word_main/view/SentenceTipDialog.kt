/*
 * Shows a one-button tip dialog in one of two variants chosen by isSentence. One variant is about
 * collecting example sentences and the other about adding word notes, and each has its own title,
 * text and image. Confirming writes 1 to a preference for that variant and closes the dialog.
 */
package com.velberia.word_main.view

import android.content.Context
import android.view.ViewGroup
import android.view.Window
import com.velberia.R
import com.velberia.ciba.base.BaseDialog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.word_main.databinding.DialogSentenceTipBinding

class SentenceTipDialog(mContext: Context, private val isSentence: Boolean) :
    BaseDialog<DialogSentenceTipBinding>(mContext) {
    override fun getLayoutResourceId(): Int {
        return R.layout.qy
    }

    override fun getLayoutWidthDp(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutHeightDp(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun dialogBackgroundResId(): Int {
        return R.drawable.p5
    }

    override fun handlerWindow(window: Window) {
        // Because the dialog is not cancelable, back presses and outside taps do not close it, so
        // the confirm button is the path that writes the flag.
        setCancelable(false)
        marginHorizontal(window, 20)

    }

    override fun initView() {
        if (isSentence) {
            binding.tvTitle.text = "例句收藏"
            binding.tvContent.text = "查词结果页-实用场景例句可收藏例句～"
            binding.ivTip.setImageResource(R.drawable.b2g)
        } else {
            binding.tvTitle.text = "添加笔记"
            binding.tvContent.text = "查词结果页-常用释义中可添加笔记～"
            binding.ivTip.setImageResource(R.drawable.ayr)
        }
        binding.btnConfirm.setOnClickListener {
            // Each variant has its own key, so acknowledging one tip leaves the other tip's flag
            // untouched.
            if (isSentence) SpUtils.putValue("sentence_collect_list_tip_dialog_show", 1)
            else SpUtils.putValue("word_note_list_tip_dialog_show", 1)
            dismiss()
        }
    }



}
