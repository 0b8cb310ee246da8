/*
 * Nullable data holder for a root, its analysis and same-root words.
 */
package com.velberia.ai.bean

data class EtymaVo(
    val etyma: String? = "",
    val etymaAnalyze: String? = "",
    val sameEtymaWordList: List<String>? = emptyList()
)
