/*
 * Pairs an initial list of recommendation strings with the stored chat exchanges.
 */
package com.velberia.ai.bean

data class AIHistoryResp(
    val initialRecommendList: List<String> = emptyList(),
    val chatInfoList: List<AIHistoryBean> = emptyList()
)
