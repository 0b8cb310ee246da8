package com.velberia.read.detail.model

/**
 * Section title row of the analysis dialog, such as "原文" or "分析".
 */
data class ReadDetailAnalysisTitleModel(
    val title: String
)
