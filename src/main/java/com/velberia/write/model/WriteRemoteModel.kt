package com.velberia.write.model

/**
 * One daily writing task of the home pager, as the server lists it. date is the day the task
 * belongs to and keys the pages (the last date of a page asks for the next one); dateStr is the
 * same day as shown on the card.
 */
data class WriteRemoteModel(
    val transId: Long = 0,
    val date: String = "",
    val dateStr: String? = "",
    val title: String? = "",
    val type: String? = "",
    val homePageContent: String? = ""
)
