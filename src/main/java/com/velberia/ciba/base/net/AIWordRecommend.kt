/*
 * Holds an AI word recommendation: a numeric type plus recommended strings.
 */
package com.velberia.ciba.base.net

data class AIWordRecommend(
    val type: Int = 0,
    val recommendList: List<String> = emptyList()
)
