/*
 * Carries a word, an integer position and a JSON string that may be null.
 */
package com.velberia.glossary.data

data class GlossaryCardResultData(
    val word: String,
    val position: Int,
    val jsonData: String?
)
