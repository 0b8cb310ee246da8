/*
 * Local storage operations for sharing: word lists, a temporary folder and lookup of a book by
 * name.
 */
package com.velberia.glossary.data

import java.io.File

interface IGlossaryLocalData {
    suspend fun loadWordsByBookName(bookName: String, bookId: Int): List<String>
    fun getLocalShareTempFile(): File
    suspend fun checkBookExists(bookName: String): Boolean
}
