/*
 * Backs IGlossaryLocalData on Android: word lists and book checks go through the DBManage instance
 * built from the application context, and share files go in a folder under Const.CATCH_DIRECTORY.
 */
package com.velberia.glossary.data

import android.content.Context
import com.velberia.ciba.base.utils.Const
import com.velberia.sqlite.DBManage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GlossaryLocalDataImpl(val context: Context): IGlossaryLocalData {
    /**
     * Looks words up by bookId on the IO dispatcher and keeps only the word text of each entry.
     */
    override suspend fun loadWordsByBookName(bookName: String, bookId: Int): List<String> = withContext(Dispatchers.IO){
        val words = DBManage.getInstance(context.applicationContext).getListByDate(bookId)
        words.map {
            it.word
        }
    }

    override fun getLocalShareTempFile(): File{
        val result = File(Const.CATCH_DIRECTORY, "glossary-share")
        // Creates the folder and any missing parents on first use, so callers can write into it
        // directly.
        if (!result.exists()){
            result.mkdirs()
        }
        return result
    }

    override suspend fun checkBookExists(bookName: String): Boolean {
        return DBManage.getInstance(context.applicationContext).isHaveNewwordBookByName(bookName)
    }
}
