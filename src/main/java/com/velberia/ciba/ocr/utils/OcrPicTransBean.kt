/*
 * Holds a translated result string and its language, both defaulting to empty.
 */
package com.velberia.ciba.ocr.utils

data class OcrPicTransBean(
        val translate_result: String = "",
        private val translate_lang: String = ""
)
