/*
 * Gson-mapped search message with an event name, untyped state text, payload data and extra info,
 * all nullable.
 */
package com.velberia.ai.aiSearch

import com.google.gson.annotations.SerializedName

data class AISearchResponse(
    @SerializedName("event")
    val event: String?,

    @SerializedName("state_txt")
    val stateTxt: Any?,

    @SerializedName("data")
    val data: AISearchResponseData?,

    @SerializedName("extra")
    val extra: AISearchExtraInfo?
)
