/*
 * Holds one answer option, its index, the correct answer and mutable selection state.
 */
package com.velberia.read.detail.model

data class ReadDetailOptionModel(
    var clickable: Boolean = true,
    val content: String,
    val correctAnswer: String,
    val index: String,
    var isSelected: Boolean = false,
    val isForQuestionItem: Boolean = true,
    val thinkingItemIndex: Int = -1,
    val subjectId: Int,
    val optionCorrectIndex: Int,
    val optionIndex: Int,
    var correctByUser: Boolean = true
)
