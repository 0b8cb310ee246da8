/*
 * Immutable text-box record holding a font size, four corner points, two strings and two colors,
 * all defaulted.
 */
package com.velberia.ciba.ocr.data

data class OcrBean(
    val font_size : Int = 0,
    val x1 : Int = 0,
    val y1 : Int = 0,
    val x2 : Int = 0,
    val y2 : Int = 0,
    val x3 : Int = 0,
    val y3 : Int = 0,
    val x4 : Int = 0,
    val y4 : Int = 0,
    val original_text : String = "",
    val text : String = "",
    val bg_color : IntArray = listOf(0,0,0).toIntArray(),
    val font_color : IntArray = listOf(255,255,255).toIntArray()
)
