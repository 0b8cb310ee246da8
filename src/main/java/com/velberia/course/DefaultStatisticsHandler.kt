/*
 * Implements StatisticsHandler by building a general-type EventParcel from the event name and its
 * string parameters, then passing it to KsoStatic.onEvent.
 */
package com.velberia.course

import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class DefaultStatisticsHandler : StatisticsHandler {
    override fun handle(name: String, params: Map<String, String>) {
        val eventParcal = EventParcel.newBuilder()
            .eventName(name)
            .eventType(EventType.GENERAL)
            .apply {
                // Each map entry becomes one event parameter. An empty map sends the event with no
                // parameters.
                params.forEach {
                    eventParam(it.key, it.value)
                }
            }.build()
        KsoStatic.onEvent(eventParcal)
    }
}
