/*
 * Stops the AI reply: it cancels the post, ends the latest message, sets sending to 0, and clears
 * the session ID in recite-test mode.
 */
package com.velberia.ai

//ai停止回答
internal suspend fun stopAiReply(aiActivity: AiActivity) {
    aiActivity.apply {
        cancelPostAiContent()
        aiWebHelper.stopLatestAIMessage("")
        vm.sendState.value = 0
        vm.aiEventClick("stop")
        resetReciteTestState()
        if (vm.isReciteTestMode()) {
            vm.setSessionID("")
        }
    }
}
