/*
 * Holds paired English and Chinese text plus its phrase list.
 */
package com.velberia.read.detail.model

import com.velberia.bean.AddWordBookModel
import com.velberia.xiaobai.phrase.Phrase

data class ReadDetailContentModel(
    val enContent: String,
    val cnContent: String,
    var showCnContent: Boolean = false,
    val phrases: List<Phrase> = emptyList(),
    var glossaryTag: Int = 0,
    var addWordBookModel: AddWordBookModel? = null
    )
