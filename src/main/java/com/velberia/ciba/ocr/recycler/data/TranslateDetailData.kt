/*
 * Holds source and translated text with their languages and speech codes; both texts are mutable.
 */
package com.velberia.ciba.ocr.recycler.data

data class TranslateDetailData(
    var oriText : String,
    val oriLan : String,
    var translateText : String,
    val translateLan : String,
    val oriTtsLan : Int,
    val translateTtsLan : Int
) {

}
