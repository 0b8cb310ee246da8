/*
 * Holds one segment: float start and end plus two strings, all defaulting to zero or empty.
 */
package com.velberia.si.model

data class AudioVadVoBean(
    val start: Float = 0f,
    val end: Float = 0f,
    val text: String = "",
    val out: String = ""
)
