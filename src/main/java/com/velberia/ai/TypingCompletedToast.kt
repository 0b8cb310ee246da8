/*
 * Callback handed to clickToolTranslate that shows its text as a toast on the activity.
 */
package com.velberia.ai

import com.velberia.ciba.ui.library.toast.KToast

internal class TypingCompletedToast(private val aiActivity: AiActivity) : ((String) -> Unit) {

    override fun invoke(it: String) {
        KToast.show(aiActivity, it)
    }

}
