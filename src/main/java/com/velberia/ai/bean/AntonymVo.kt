/*
 * Antonym entry; getType returns the same label getTags adds for antonyms.
 */
package com.velberia.ai.bean

data class AntonymVo(
    val antonym: String? = ""
) : BaseSynonymVo(), IAIWordAnalyze {
    override fun getType(): String = "反义词"
}
