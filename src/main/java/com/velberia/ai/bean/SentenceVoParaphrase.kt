/*
 * Links a part of speech and its paraphrase to example sentences, and getType returns a fixed
 * label.
 */
package com.velberia.ai.bean

data class SentenceVoParaphrase(
    val partofspeech: String = "",
    val paraphrase: String = "",
    val sentence: List<SentenceVoSentence> = listOf()
) :IAIWordAnalyze{
    override fun getType() = "例句"
}
