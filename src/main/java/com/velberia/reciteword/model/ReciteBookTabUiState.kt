/*
 * Holds the tab list together with the index of the selected tab.
 */
package com.velberia.reciteword.model

data class ReciteBookTabUiState(
    val selectPosition: Int,
    val tabs: List<ReciteBookTabItem>
)
