/*
 * Data holder pairing an integer type with a list of nullable strings.
 */
package com.velberia.ai.bean

/**
 * Both parameters have defaults, so a no-argument call gives type 0 and an empty list.
 */
data class AIWordRecommend(
    val type: Int = 0,
    val recommendList: List<String?> = listOf()
)
