/*
 * Holds a source label and its total word count.
 */
package com.velberia.read.detail.model

data class ReadDetailTagModel(
    val source: String,
    val totalWords: Int
)
