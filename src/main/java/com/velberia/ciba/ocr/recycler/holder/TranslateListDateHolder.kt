/*
 * Binds a date header row and shows relative labels for recent dates; items of any other type are
 * ignored.
 */
package com.velberia.ciba.ocr.recycler.holder

import android.content.Context

import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.ocr.data.TranslateListDateData
import com.velberia.ciba.ocr.databinding.ItemTranslateListDateBinding

class TranslateListDateHolder(private val binding: ItemTranslateListDateBinding):
    BaseHolder(binding.root) {

    override fun onBind(data: Any, context: Context) {
        if (data is TranslateListDateData) {
            binding.tvDate.text = getDateString(data.date)
        }
    }

    /**
     * The match is an exact string comparison: a date equal to getStrDateFromString(0) shows 今天
     * (today), one equal to getStrDateFromString(1) shows 昨天 (yesterday), and any other date shows
     * the raw string.
     */
    fun getDateString(date: String): String {
        return when (date) {
            BaseUtils.getStrDateFromString(0) -> "今天"
            BaseUtils.getStrDateFromString(1) -> "昨天"
            else -> date
        }
    }
}
