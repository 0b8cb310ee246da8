/*
 * Wraps a non-null list of strings that is empty by default.
 */
package com.velberia.ai.bean

data class PolishExplainList(
    val polishExplainList: List<String> = emptyList()
)
