/*
 * Nullable data holder for an affix, its analysis and related words.
 */
package com.velberia.ai.bean

data class AffixVo(
    val affix: String? = "",
    val affixAnalyze: String? = "",
    val sameAffixWordList: List<String>? = emptyList()
)
