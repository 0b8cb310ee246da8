/*
 * Keeps one flat example as nullable part-of-speech, paraphrase, English and Chinese fields, and
 * getType returns the same label as SentenceVoParaphrase.
 */
package com.velberia.ai.bean

data class WordSentenceVo(
    val partOfSpeech: String? = "",
    val paraphrase: String? = "",
    val sentenceEn: String? = "",
    val sentenceZh: String? = ""
):IAIWordAnalyze{
    override fun getType() = "例句"
}
