/*
 * Pairs a file name with its price, both defaulting to empty values.
 */
package com.velberia.docTrans.bean

data class DocPriceData(val fileName: String = "", val price: Float = 0f)
