/*
 * Bundles an index, -1 by default, with a list of AddGlossaryEditBean entries, empty by default.
 */
package com.velberia.glossary

data class AddGlossaryEditData(
    val firstMistakeIndex: Int = -1,
    val wordInfoList: List<AddGlossaryEditBean> = emptyList()
)
