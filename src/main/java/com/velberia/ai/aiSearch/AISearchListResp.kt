/*
 * Gson wrapper that holds the list of search records under searchInfoList.
 */
package com.velberia.ai.aiSearch

import com.google.gson.annotations.SerializedName

data class AISearchListResp(
    @SerializedName("searchInfoList") val searchInfoList: List<AISearchListItemResp> = listOf()
)
