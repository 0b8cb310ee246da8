/*
 * Gson model of a result's extra info. For example, errorCode turns "code: 42, msg: x" into 42,
 * and gives 0 for a null or malformed message.
 */
package com.velberia.ai.aiSearch

import com.google.gson.annotations.SerializedName

data class AISearchExtraInfo(
    @SerializedName("finish_reason")
    val finishReason: String?,
    @SerializedName("message") private val message: String?
) {
    val errorCode: Int get() {
        try {
            message?.run {
                return split(",")[0].trim().split(":")[1].trim().toInt()
            }
        } catch (e: Exception) {
        }
        return 0
    }
}
