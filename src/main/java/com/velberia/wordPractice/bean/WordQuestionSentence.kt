/*
 * Holds an example sentence with its translation, source and speech audio URL.
 */
package com.velberia.wordPractice.bean

/**
 * Every field defaults to an empty string.
 */
data class WordQuestionSentence(
    val translation: String = "",
    val source: String = "",
    val sentence: String = "",
    val ttsUrl: String = ""
)
