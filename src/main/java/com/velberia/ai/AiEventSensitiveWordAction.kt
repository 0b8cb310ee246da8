/*
 * Reports a general ai_chat_message analytics event through KsoStatic, with sensitive_word set to
 * true and an input type taken from sendType.
 */
package com.velberia.ai

import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class AiEventSensitiveWordAction(
    private val sendType: Int
) {
    operator fun invoke() {
        // sendType 0, 1 and 2 map to text, voice and recommend. Any other value sends an empty
        // input_type.
        val inputTypeStr = when (sendType) {
            0 -> "text"
            1 -> "voice"
            2 -> "recommend"
            else -> ""
        }
        val event = EventParcel.newBuilder()
        event.eventName("ai_chat_message")
        event.eventParam("sensitive_word", true)
        event.eventParam("input_type", inputTypeStr)
        event.eventType(EventType.GENERAL)
        KsoStatic.onEvent(event.build())
    }
}
