package com.velberia.read.detail.model

/**
 * Stem of the reading question, shown above its options.
 */
data class ReadDetailQuestionTitleModel(
    val title: String
)
