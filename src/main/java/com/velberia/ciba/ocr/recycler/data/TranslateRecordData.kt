/*
 * Immutable record of one translation: language pair, source text and result text.
 */
package com.velberia.ciba.ocr.recycler.data

data class TranslateRecordData(val fromLan:String, val toLan: String, val oriText: String, val transText: String)
