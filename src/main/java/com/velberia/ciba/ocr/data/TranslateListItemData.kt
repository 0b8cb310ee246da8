/*
 * Describes one translation list entry with an id, a title, languages, a picture and
 * image-translation fields, and always builds its base with type 2.
 */
package com.velberia.ciba.ocr.data

data class TranslateListItemData(
    val id: Int,
    val title: String,
    val from: String,
    val to: String,
    val pictureUrl: String,
    var content: String = "",
    var isCheck: Boolean = false,
    var isV3: Boolean = false,
    var imgUrl: String = "",
    var translatedImgUrl: String = "",
    var contentVoList: List<ImgTransContentVoList> = listOf()
) : TranslateListBaseData(2)
