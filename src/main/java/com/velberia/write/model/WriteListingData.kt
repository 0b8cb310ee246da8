package com.velberia.write.model

/**
 * One loaded page: its tasks and the keys of the pages before and after it (null at an end).
 */
data class WriteListingData(
    val children: List<WriteRemoteModel>,
    val before: String?,
    val after: String?
)
