/*
 * Pairs an English sentence with its Chinese counterpart, and both default to empty.
 */
package com.velberia.ai.bean

data class SentenceVoSentence(
    val sentenceEn: String = "",
    val sentenceCh: String = ""
)
