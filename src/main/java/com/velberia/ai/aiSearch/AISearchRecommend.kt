/*
 * Gson wrapper that holds the recommended query strings from recommendList.
 */
package com.velberia.ai.aiSearch

import com.google.gson.annotations.SerializedName

data class AISearchRecommend(
    @SerializedName("recommendList") val recommendList: List<String> = listOf()
)
