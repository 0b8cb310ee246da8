/*
 * Starts a new chat carrying the stored preFunc, but only when the current chat type code is not
 * 0; the `!!` throws if no type is set.
 */
package com.velberia.ai

import com.velberia.ai.helper.OnCb

/**
 * 处理改变聊天类型时的清除聊天消息回调
 */
class HandleAITypePreFuncCallback(
        private val aiActivity: AiActivity, private val preFunc: String
) : OnCb {

    override fun onCb() {
        if (aiActivity.vm.aiChatType.value!!.code != 0) {
            aiActivity.vm.newChat(aiActivity.aiWebHelper, preFunc = preFunc)
        }
    }
}
