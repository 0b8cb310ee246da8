/*
 * Holds one word entry: answer, audio and phonetic strings, paraphrase items and subjects.
 */
package com.velberia.wordPractice.bean

/**
 * Every property has a default, so WordQuestionBean() builds an empty entry; chance alone starts
 * at -1.
 */
data class WordQuestionBean(
    val answer: String = "",
    val audioA: String = "",
    val audioE: String = "",
    private val chance: Int = -1,
    private val classId: Int = 0,
    private val count: Int = 0,
    private val id: Int = 0,
    val name: String = "",
    val paraphrase: List<ParaphraseItem> = emptyList(),
    val subjectId: Int = 0,
    val subjects: List<String> = emptyList(),
    val symbolA: String = "",
    val symbolE: String = "",
    private val enContent: String = "",
    private val typeId: Int = 0
)
