package com.velberia.read.detail.model

/**
 * One text entry of the analysis, as html markup.
 */
data class ReadDetailAnalysisContentModel(
    val content: String
)
