/*
 * Wraps a single assist string so that getType can tag it with a fixed label.
 */
package com.velberia.ai.bean

data class WordEtymaVoAssist(
    val assist: String? = ""
):IAIWordAnalyze{
    override fun getType() ="助记"
}
