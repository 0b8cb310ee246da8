/*
 * When the callback fires, starts a new chat through the view model and hands it the web helper.
 */
package com.velberia.ai

import com.velberia.ai.helper.OnCb

/**
 * 新对话回调
 */
class HandleAITypeNewChatCallback(
        private val aiActivity: AiActivity
) : OnCb {

    override fun onCb() {
        aiActivity.vm.newChat(aiActivity.aiWebHelper)
    }
}
