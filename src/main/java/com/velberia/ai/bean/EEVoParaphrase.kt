/*
 * Non-null holder for one part of speech, its paraphrase and English sentences.
 */
package com.velberia.ai.bean

data class EEVoParaphrase(
    val partofspeech: String = "",
    val paraphrase: String = "",
    val sentenceEn: List<String> = emptyList()
)
