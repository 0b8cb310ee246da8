/*
 * Pairs a tab's integer id with its display title.
 */
package com.velberia.reciteword.model

data class ReciteBookTabItem(val id: Int, val title: String)
