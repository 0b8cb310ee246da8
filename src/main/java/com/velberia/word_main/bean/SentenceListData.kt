/*
 * Bundles a list of sentence items with a list of source strings and a total count, comparing all
 * three by value.
 */
package com.velberia.word_main.bean

/**
 * total is stored apart from itemList and is never checked against its size.
 */
class SentenceListData(val fromList: List<String>, val itemList: List<SentenceItemData>, val total: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SentenceListData) return false

        if (fromList != other.fromList) return false
        if (itemList != other.itemList) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fromList.hashCode()
        result = 31 * result + itemList.hashCode()
        result = 31 * result + total
        return result
    }

    override fun toString(): String {
        return "SentenceListData(fromList=$fromList, itemList=$itemList, total=$total)"
    }

}
