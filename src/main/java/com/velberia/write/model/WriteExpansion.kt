package com.velberia.write.model

/**
 * One extension point under a task's analysis: a heading and an optional explanation.
 */
data class WriteExpansion(
    val title: String = "",
    val desc: String = ""
)
