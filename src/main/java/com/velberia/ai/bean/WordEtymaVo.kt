/*
 * Bundles four nullable etymology fields, each defaulting to an empty value rather than null.
 */
package com.velberia.ai.bean

data class WordEtymaVo(
    val source: String? = "",//词源背景
    val assist: List<String>? = listOf(),//助记
    val rootAffix: RootAffix?= RootAffix(),//词根词缀
    val phraseVoList: List<PhraseVo>?= listOf(),//词组扩展
)
