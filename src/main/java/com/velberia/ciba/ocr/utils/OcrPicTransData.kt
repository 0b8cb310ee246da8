/*
 * Pairs a word name and language with an OcrPicTransBean translation; every field has a default.
 */
package com.velberia.ciba.ocr.utils

data class OcrPicTransData(
        private val translateLanguage: String = "",
        val word_name: String = "",
        val baesInfo: OcrPicTransBean = OcrPicTransBean()
)
