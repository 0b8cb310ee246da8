/*
 * Holds a string-to-string map and a paraphrase entry list, both empty by default.
 */
package com.velberia.ai.bean

data class SearchWordSentenceVo(
    val paraphraseMap: Map<String, String> = mapOf(),
    val paraphraseList: List<SentenceVoParaphrase> = listOf()
)
