/*
 * Gson-mapped search record holding its id, the input text, a deep-search flag and the reply
 * strings.
 */
package com.velberia.ai.aiSearch

import com.google.gson.annotations.SerializedName

data class AISearchListItemResp(
    @SerializedName("id") val id: Int,
    @SerializedName("input") val input: String?,
    @SerializedName("deepSearch") val deepSearch: Boolean,
    @SerializedName("replyList") val replyList: List<String>
)
