/*
 * Holds one row with a time label, two texts, a float span and a mutable highlight flag.
 */
package com.velberia.si.model

data class SIDetailItem(
    val timePoint: String,
    val originalText: String,
    val translatedText: String,
    val start: Float,
    val end: Float,
    var isHighlighted: Boolean
)
