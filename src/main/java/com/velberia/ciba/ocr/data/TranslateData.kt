/*
 * Immutable pair of an integer code and a result string.
 */
package com.velberia.ciba.ocr.data

data class TranslateData(val code:Int,val result:String)
