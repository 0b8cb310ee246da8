package com.velberia.write.model

/**
 * What the detail page shows. isPracticed and practiceContent change in place when the user
 * comes back from the editor.
 */
data class WriteDetailUiModel(
    val transId: Int,
    val title: String,
    val date: String,
    val join: String,
    var isPracticed: Boolean,
    var practiceContent: String,
    val templateContent: String,
    val analysisTitle: String,
    val analysisContent: String,
    val expansionList: List<WriteExpansion>
)
