/*
 * Holds two image URL strings and a fragment list, all empty by default.
 */
package com.velberia.ciba.ocr.data

data class ImgTransResultBean(
    var imgUrl: String = "",
    var translatedImgUrl: String = "",
    var contentVoList: List<ImgTransContentVoList> = listOf()
)
