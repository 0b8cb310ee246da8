/*
 * Phrase entry; getType returns the same label getTags adds for phrases.
 */
package com.velberia.ai.bean

data class PhraseVo(
    val phrase: String? = "",
) : BaseSynonymVo(), IAIWordAnalyze {
    override fun getType(): String = "词组搭配"
}
