/*
 * Three mutable flags, all false by default, tracking article reading, training and analysis
 * reading.
 */
package com.velberia.read.detail.model

data class ReadStateModel(
    var isReadArticle: Boolean = false,
    var isTrained: Boolean = false,
    var isReadAnalysis: Boolean = false
)
