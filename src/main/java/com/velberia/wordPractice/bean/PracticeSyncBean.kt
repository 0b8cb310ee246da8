/*
 * Holds a user's practice progress: current book, count of words practised and that book's
 * details.
 */
package com.velberia.wordPractice.bean

data class PracticeSyncBean(
    val uid: String = "",
    val currentBookName: String = "",
    val currentBookId: Int = 0,
    val practicedWordNum: Int = 0,
    val bookInfo: PracticeSyncBookBean = PracticeSyncBookBean()
)
