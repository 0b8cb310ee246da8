/*
 * Holds whether an answer was right, plus the answer string.
 */
package com.velberia.read.detail.model

data class ReadDetailOptionResultModel(
    val isCorrect: Boolean,
    val answer: String
)
