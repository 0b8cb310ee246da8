/*
 * Groups a list of word entries under a single type string.
 */
package com.velberia.translate.bean

data class TranslateContentInfoData(val type: String = "", val simpleInfoList: List<TranslateContentInfo> = emptyList())
