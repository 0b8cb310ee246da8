/*
 * Groups base-type list entries with two totals and a date string.
 */
package com.velberia.ciba.ocr.data

data class TranslateListData(val total:Int,
                             val currentTotal:Int,
                             val data:List<TranslateListBaseData>,
                             val lastDate:String
)
