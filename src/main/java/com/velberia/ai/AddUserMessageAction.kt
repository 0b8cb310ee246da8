/*
 * Adds a user chat message in a set order: it optionally removes recommendation messages,
 * refreshes the last message's reload state, then on the main thread appends the message to the
 * view model's list and sends it through the web helper with cb.
 */
package com.velberia.ai

import androidx.lifecycle.viewModelScope
import com.velberia.ai.helper.AIWebHelper
import com.velberia.ai.helper.AIWebMsg
import com.velberia.ai.helper.OnCb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddUserMessageAction(
    private val isRemoveRecommend: Boolean,
    private val viewModel: com.velberia.ai.AiViewModel,
    private val aiWebHelper: AIWebHelper,
    private val content: String,
    private val cb: OnCb
) {
    operator fun invoke() {
        if (isRemoveRecommend) {
            viewModel.removeRecommendMsg()
        }
        val list = viewModel.list
        viewModel.refreshLastMsgReloadState(aiWebHelper, AddUserMessageRefreshCallback())
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // The millisecond timestamp becomes the id shared by the list entry and the helper
            // call.
            val id: String = System.currentTimeMillis().toString()
            list.add(AIWebMsg(id, content, 1))
            aiWebHelper.addUserMessage(id, content, isRemoveRecommend, cb)

        }
    }

}
