/*
 * Carries one recording's score together with its path and length.
 */
package com.velberia.wordPractice

data class AudioScoreBean(val score: Int, val path: String, val length: Int)
