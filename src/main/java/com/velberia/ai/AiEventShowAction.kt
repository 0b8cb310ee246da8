/*
 * Reports a general ai_dailysentence_show analytics event through KsoStatic, with no parameters.
 */
package com.velberia.ai

import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class AiEventShowAction {
    operator fun invoke() {
        val event = EventParcel.newBuilder()
        event.eventName("ai_dailysentence_show")
        event.eventType(EventType.GENERAL)
        // The event is built once here and sent straight away.
        KsoStatic.onEvent(event.build())
    }
}
