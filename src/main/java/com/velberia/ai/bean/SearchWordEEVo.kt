/*
 * Wraps a list of paraphrase entries that defaults to an empty list.
 */
package com.velberia.ai.bean

data class SearchWordEEVo(
    val paraphraseList: List<EEVoParaphrase> = listOf()
)
