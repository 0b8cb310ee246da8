/*
 * One history entry with id, input text and date, plus mutable isChecked.
 */
package com.velberia.proofread.data

data class ProofreadHistoryItemData(val id: Int, val input: String, val date: String, var isChecked: Boolean = false)
