/*
 * Bundles fromList, the SentenceItemData items and a total, which is stored as given rather than
 * computed from itemList.
 */
package com.velberia.sentence.collect

data class SentenceListData(
    val fromList: List<String>,
    val itemList: List<SentenceItemData>,
    val total: Int
)
