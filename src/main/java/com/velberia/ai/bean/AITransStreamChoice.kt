/*
 * One stream choice: a text fragment and its finish reason, both defaulting to empty.
 */
package com.velberia.ai.bean

data class AITransStreamChoice(
    val finishReason: String = "",
    val text: String = ""
)
