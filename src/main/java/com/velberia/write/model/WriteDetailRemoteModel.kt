package com.velberia.write.model

/**
 * A task's detail as the server sends it. practiceContent is the user's own writing, empty until
 * the user has practised; join is the participation line shown under the title.
 */
data class WriteDetailRemoteModel(
    val transId: Int = -1,
    val title: String? = null,
    val date: String? = null,
    val join: String? = null,
    val practiceContent: String? = null,
    val templateContent: String? = null,
    val analysisTitle: String? = null,
    val analysisContent: String? = null,
    val expansionList: List<WriteExpansion>? = null
) {

    /**
     * Every null becomes an empty string or empty list, so the page never handles null.
     * isPracticed is false for both null and "" practiceContent. transId stays -1 when the server
     * omits it.
     */
    fun toUiModel(): WriteDetailUiModel = WriteDetailUiModel(
        transId = transId,
        title = title.orEmpty(),
        date = date.orEmpty(),
        join = join.orEmpty(),
        isPracticed = !practiceContent.isNullOrEmpty(),
        practiceContent = practiceContent.orEmpty(),
        templateContent = templateContent.orEmpty(),
        analysisTitle = analysisTitle.orEmpty(),
        analysisContent = analysisContent.orEmpty(),
        expansionList = expansionList.orEmpty()
    )
}
