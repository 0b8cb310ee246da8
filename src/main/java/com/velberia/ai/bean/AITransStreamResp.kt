/*
 * Stream response envelope with a status code, a message and a nullable list of choices.
 */
package com.velberia.ai.bean

data class AITransStreamResp(
    val code: String = "",
    val message: String = "",
    val choices: List<AITransStreamChoice>? = emptyList()
)
