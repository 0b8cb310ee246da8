/*
 * Bundles suggested opening questions with past exchanges; both lists default to empty.
 */
package com.velberia.ai

data class AIHistoryResp(
    val initialRecommendList: List<String> = emptyList(),
    val chatInfoList: List<AIHistoryBean> = emptyList()
)
