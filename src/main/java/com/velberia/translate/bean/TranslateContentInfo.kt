package com.velberia.translate.bean

/**
 * Word Description
 */
data class TranslateContentInfo(val word: String = "", val means: Map<String, List<String>> = emptyMap())
