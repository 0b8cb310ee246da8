/*
 * Contract for reporting a named event together with its string key-value parameters.
 */
package com.velberia.course

interface StatisticsHandler {
    fun handle(name: String, params: Map<String, String>)
}
