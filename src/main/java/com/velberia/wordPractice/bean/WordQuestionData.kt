/*
 * Groups three word entries with combination strings and two example sentences.
 */
package com.velberia.wordPractice.bean

/**
 * Each property has a default, so a no-argument instance holds blank beans, an empty list and
 * blank sentences.
 */
data class WordQuestionData(
    private val random: WordQuestionBean = WordQuestionBean(),
    val default: WordQuestionBean = WordQuestionBean(),
    private val clickKnown: WordQuestionBean = WordQuestionBean(),
    val combinations: List<String> = emptyList(),
    val word_sentence: WordQuestionSentence = WordQuestionSentence(),
    val meaning_sentence: WordQuestionSentence = WordQuestionSentence()

)
