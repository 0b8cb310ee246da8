/*
 * Open base class with a shared paraphrase and bilingual example sentences, each defaulting to
 * empty.
 */
package com.velberia.ai.bean

open class BaseSynonymVo(
    val paraphrase: String? = "",
    val sentenceEn: String? = "",
    val sentenceZh: String? = "",
)
