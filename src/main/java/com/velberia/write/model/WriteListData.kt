package com.velberia.write.model

/**
 * The "list" object of the home list answer; list is null when the server has no tasks.
 */
data class WriteListData(
    val list: List<WriteRemoteModel>? = null
)
