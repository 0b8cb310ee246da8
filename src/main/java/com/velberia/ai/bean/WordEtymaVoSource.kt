/*
 * Wraps a single source string that getType tags with a fixed label.
 */
package com.velberia.ai.bean

data class WordEtymaVoSource(
    val source: String? = ""
):IAIWordAnalyze{
    override fun getType() ="词源"
}
