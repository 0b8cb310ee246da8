package com.velberia.read.detail.model

/**
 * Text result of a thinking item, as html markup.
 */
data class ReadDetailThinkTextResultModel(
    val content: String
)
