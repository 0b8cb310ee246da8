/*
 * Applies a chosen partner topic in a fixed order: store it in the view model, clear the context
 * and post to the network, then start a new chat.
 */
package com.velberia.ai

import com.velberia.ai.view.AIChatTopicContent

/**
 * 陪练角色切换回调
 */
class HandleAITypeTopicCallback(
        private val aiActivity: AiActivity
) : (AIChatTopicContent) -> Unit {

    override fun invoke(currentPartnerTopic: AIChatTopicContent) {
        aiActivity.vm.partnerTopic.value = currentPartnerTopic
        aiActivity.clearContextAndPostNet()
        aiActivity.vm.newChat(aiActivity.aiWebHelper)
    }
}
