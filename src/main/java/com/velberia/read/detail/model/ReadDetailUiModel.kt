/*
 * Bundles one article's name, id and read progress with four untyped section lists and an optional
 * list of glossary entries.
 */
package com.velberia.read.detail.model

import com.velberia.read.detail.model.remote.RemoteGlossaryBookModel

data class ReadDetailUiModel(
    val articleName: String,
    val articleId: Int,
    val readStateModel: ReadStateModel,
    val contentList: List<Any>,
    val questionList: List<Any>,
    val thinkingList: List<Any>,
    val analysisList: List<Any>,
    val glossaryList: List<RemoteGlossaryBookModel>?
)
