/*
 * Per-chat-type state: the message list, a page counter starting at 1, and the session id.
 */
package com.velberia.ai

import com.velberia.ai.helper.AIWebMsg

data class AllTypeStateMsg(
    val list: MutableList<AIWebMsg> = mutableListOf(),
    var page: Int = 1,
    var sessionId: String = "",
)
