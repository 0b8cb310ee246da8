/*
 * Carries the pronunciation strings as a list that defaults to empty.
 */
package com.velberia.ai.bean

data class SearchWordPronunciationVo(
    val pronunciation: List<String> = listOf()
)
