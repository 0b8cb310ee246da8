/*
 * Records one chosen option for a subject; resultCorrect defaults to true.
 */
package com.velberia.read.detail.model

data class CollectTrainingResultModel(
        val type: Int,
        val subjectId: Int,
        val optionIndex: Int,
        val resultCorrect: Boolean = true
)
