/*
 * Callback that resends the text from removeLastRemainContent, with mode 0 and false.
 */
package com.velberia.ai

internal class RemoveLastRemainAndSend(private val aiActivity: AiActivity) : (() -> Unit) {

    override fun invoke() {
        aiActivity.sendContent(aiActivity.vm.removeLastRemainContent(), 0, false)
    }

}
