/*
 * Callback that shows the text it receives as a toast on the activity.
 */
package com.velberia.ai

import com.velberia.ciba.ui.library.toast.KToast

internal class ToolClickToast(private val aiActivity: AiActivity) : ((String) -> Unit) {

    override fun invoke(it: String) {
        KToast.show(aiActivity, it)
    }

}
