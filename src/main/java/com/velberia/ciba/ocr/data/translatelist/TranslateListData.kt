/*
 * Holds one page of translate-list results: two totals, a list of entries that may be any
 * TranslateListBaseData subtype, and a date string. Equality and hashing are value-based over all
 * four fields.
 */
package com.velberia.ciba.ocr.data.translatelist

class TranslateListData ( total: Int, currentTotal: Int, data: List<TranslateListBaseData>, lastDate: String ){

    val total: Int = total

    val currentTotal: Int = currentTotal

    val data: List<TranslateListBaseData> = data

    val lastDate: String = lastDate

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TranslateListData) return false

        if (total != other.total) return false
        if (currentTotal != other.currentTotal) return false
        if (data != other.data) return false
        if (lastDate != other.lastDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with the usual 31 multiplier, in the same order that equals compares
        // them, so equal instances hash equally.
        var result = total
        result = 31 * result + currentTotal
        result = 31 * result + data.hashCode()
        result = 31 * result + lastDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "TranslateListData(total=$total, currentTotal=$currentTotal, data=$data, lastDate=$lastDate)"
    }

}
