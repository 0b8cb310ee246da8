/*
 * Pairs a word with its explanation text.
 */
package com.velberia

data class MainSimpleSearchIndexBean(
        val word: String,
        val explain: String
)
