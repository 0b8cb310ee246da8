/*
 * Reports a general ai_chat_show analytics event through KsoStatic, carrying the given source and
 * the current aiChatType's enName as actor.
 */
package com.velberia.ai

import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class AiEventShowSourceAction(
    private val source: String,
    private val viewModel: com.velberia.ai.AiViewModel
) {
    operator fun invoke() {
        val event = EventParcel.newBuilder()
        event.eventName("ai_chat_show")
        event.eventType(EventType.GENERAL)
        event.eventParam("source", source)
        // If aiChatType holds no value, actor is sent as an empty string rather than being left
        // out.
        val actor = viewModel.aiChatType.value?.enName ?: ""
        event.eventParam("actor", actor)
        KsoStatic.onEvent(event.build())
    }
}
