/*
 * Joins local storage and the network source. getShareCode writes a book's words to a temporary
 * file, one per line, uploads it and then deletes it. getDictInfoByCode fetches the share info and
 * adds whether a book with that name exists locally.
 */
package com.velberia.glossary.data

import com.velberia.glossary.model.GlossaryShareInfo
import java.io.File
import javax.inject.Inject

class GlossaryShareRepository @Inject constructor(
    private val dataSource: GlossaryShareDataSource,
    private val glossaryLocalData: IGlossaryLocalData
) {
    suspend fun getShareCode(
        bookName: String,
        bookId: Int,
        onProgress: (Float) -> Unit
    ): Result<String> {
        val words = glossaryLocalData.loadWordsByBookName(bookName, bookId)
        val file = glossaryLocalData.getLocalShareTempFile()
        // The millisecond timestamp keeps repeated shares of one book from reusing a file name.
        val shareFile = File(file, "$bookName-${System.currentTimeMillis()}.dic")
        shareFile.bufferedWriter().use { writer ->
            words.forEach { word ->
                writer.write(word)
                writer.write("\n")
            }
        }
        val result = dataSource.uploadAndGetShareCode(bookName, shareFile.absolutePath, onProgress)
        // Runs whether the upload succeeded or failed, because a failed upload comes back as a
        // Result.
        shareFile.delete()
        return result
    }

    suspend fun getDictInfoByCode(code: String): Result<GlossaryShareInfo> {
        val result = dataSource.getDictInfoByShareCode(code)
        // On failure the original Result goes back unchanged.
        result.getOrNull()?:return result
        val glossaryShareInfo = result.getOrNull()!!
        // Sets the flag on the object held inside result, so returning result carries it.
        glossaryShareInfo.isBookExist = glossaryLocalData.checkBookExists(glossaryShareInfo.bookName)
        return result
    }
}
