/*
 * Describes one practice book for syncing: its identity, plan, completion flag, download address,
 * last practice and reset times, word total and word list.
 */
package com.velberia.wordPractice.bean

data class PracticeSyncBookBean(
    val uniqueKey: String? = "",
    val bookName: String = "",
    val bookId: Int = 0,
    val practicePlan: Int = 0,
    val practiceCompleted: Boolean = false,
    val downloadUrl: String = "",
    val lastPracticeTime: String = "0",
    val lastResetTime: String = "",
    val wordTotal: Int = 0,
    val wordList: List<String> = emptyList()

)
