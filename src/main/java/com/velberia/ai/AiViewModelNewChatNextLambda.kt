/*
 * Wraps the recommendations as type 2 messages, shows them through aiWebHelper and appends them to
 * viewModel.list. Each id joins the captured time and the index, so 500 and index 2 give "5002".
 */
package com.velberia.ai

import com.velberia.ai.helper.AIWebHelper
import com.velberia.ai.helper.AIWebMsg

class AiViewModelNewChatNextLambda(
    private val aiWebHelper: AIWebHelper,
    private val viewModel: AiViewModel,
    private val currentTimeMillis: Long
) : (List<String>) -> Unit {
    override fun invoke(recommendList: List<String>) {
        val l = mutableListOf<AIWebMsg>()
        l.addAll(recommendList.mapIndexed { index, s ->
            AIWebMsg("$currentTimeMillis$index", s, 2)
        })
        aiWebHelper.addHistoryMessages(l, false)
        viewModel.list.addAll(l)
    }
}
