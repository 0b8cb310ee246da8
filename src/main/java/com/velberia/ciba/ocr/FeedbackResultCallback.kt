/*
 * Shows a success or a failure toast on the activity, depending on the boolean result of a
 * feedback submission.
 */
package com.velberia.ciba.ocr

import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.ui.library.toast.KToast

class FeedbackResultCallback(private val activity: OcrActivity) : (Boolean) -> Unit {
    override fun invoke(isSuc: Boolean) {
        if (isSuc) {
            KToast.show(activity,"反馈成功，小词会尽快修改的~")
        } else {
            KToast.show(activity,"反馈失败，请稍后再试")
        }
    }
}
