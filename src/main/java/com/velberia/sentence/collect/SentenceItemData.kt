/*
 * Holds one sentence entry; only isChecked can change after construction, and it starts false.
 */
package com.velberia.sentence.collect

data class SentenceItemData(
    val id: Int,
    val en: String,
    val cn: String,
    val ttsMps: String,
    var isChecked: Boolean = false
)
