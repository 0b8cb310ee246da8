/*
 * Carries read and word counts, an all-correct flag and an article id; every field defaults to
 * zero or false.
 */
package com.velberia.read.detail.model

data class ReadUploadStateResultModel(
    val readNum: Int = 0,
    val wordNum: Int = 0,
    var allCorrect: Boolean = false,
    var articleId: Int = 0
)
