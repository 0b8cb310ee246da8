/*
 * Wraps the question payload with an errno number.
 */
package com.velberia.wordPractice.bean

/**
 * Both properties have defaults: an empty payload and errno 0.
 */
data class WordQuestionResp(
    val data: WordQuestionData = WordQuestionData(),
    val errno: Int = 0
)
