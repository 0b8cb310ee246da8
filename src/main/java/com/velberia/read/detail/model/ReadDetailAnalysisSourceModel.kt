package com.velberia.read.detail.model

/**
 * The analysed sentence, as html markup.
 */
data class ReadDetailAnalysisSourceModel(
    val content: String
)
