/*
 * Holds a numbered title and description with result and option lists, both empty by default.
 */
package com.velberia.read.detail.model

data class ReadDetailThinkingTitleModel(
    val index: Int,
    val type: Int,
    val title: String,
    val desc: String,
    var showAnswer: Boolean = false,
    val resultList: List<Any> = emptyList(),
    val optionList: List<Any> = emptyList()
)
