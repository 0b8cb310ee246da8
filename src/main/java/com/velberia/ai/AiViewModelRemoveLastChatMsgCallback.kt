/*
 * When the callback fires, asks AIHttpHelper to delete the chat by the message's finishID, the
 * current session id and the chat type code, passing cb wrapped as the completion lambda.
 */
package com.velberia.ai

import com.velberia.ai.helper.OnCb
import com.velberia.ai.helper.ToolClickParam

class AiViewModelRemoveLastChatMsgCallback(
    private val param: ToolClickParam,
    private val viewModel: AiViewModel,
    private val cb: () -> Unit
) : OnCb {

    override fun onCb() {
        AIHttpHelper.getInstance().postDeleteChat(
            param.msg.finishID, viewModel.typeState.sessionId, viewModel.aiChatType.value!!.code,AiViewModelRemoveLastChatMsgOnCbLambda(cb)
        )
    }

}
