/*
 * Reacts to a chosen word by switching the plus button and tip text between a locked and an
 * unlocked state; the work runs on the main dispatcher so the bindings are changed on the UI
 * thread.
 */
package com.velberia.ciba.ocr

import com.velberia.ciba.base.utils.KLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChooseWordCallback(private val activity: OcrActivity) : (String) -> Unit {
    override fun invoke(word: String) {
        KLog.d("startChooseWord = $word")
        CoroutineScope(Dispatchers.Main).launch {
            if (word.isNotEmpty()) {
                activity.dataBinding.ivPlus.isSelected = true
                activity.dataBinding.ivPlus.setImageResource(com.velberia.R.drawable.az3)
                activity.dataBinding.tvQuickModeTips.text = "结果已锁定，点击重新取词"
                activity.showFloating(word)
            } else {
                // An empty word restores the unlocked state and removes the floating view instead
                // of showing one.
                activity.dataBinding.tvQuickModeTips.text = "中心对准单词，点击取词，仅支持英文"
                activity.dataBinding.ivPlus.isSelected = false
                activity.dataBinding.ivPlus.setImageResource(com.velberia.R.drawable.az4)
                activity.floatingProxy.removeView()
            }
        }
    }
}
