/*
 * Adapts the data source's results for the UI. Tag and category lists are wrapped in a
 * ReciteBookTabUiState with the first tab selected, while book and local-word lookups pass through
 * unchanged.
 */
package com.velberia.reciteword.data

import android.content.Context
import com.velberia.bean.BookBean
import com.velberia.reciteword.model.ReciteBookTabUiState
import javax.inject.Inject

class ReciteBooksRepository @Inject constructor(private val dataSource: ReciteBooksDataSource) {

    suspend fun getAllTags(): Result<ReciteBookTabUiState> {
        val tags = dataSource.getMoreTags()
        return if (tags.isSuccess) {
            Result.success(ReciteBookTabUiState(selectPosition = 0, tabs = tags.getOrNull() ?: listOf()))
        } else {
            // A failure that carries no exception still maps to a failure, using a generic
            // Exception.
            Result.failure(tags.exceptionOrNull() ?: Exception(""))
        }
    }

    suspend fun getCategories(classId: Int): Result<ReciteBookTabUiState> {
        val tabs = dataSource.getMoreBookTabs(classId)
        return if (tabs.isSuccess) {
            // Uses the same wrapping as getAllTags, so position 0 selects the first category tab.
            Result.success(ReciteBookTabUiState(selectPosition = 0, tabs = tabs.getOrNull() ?: listOf()))
        } else {
            Result.failure(tabs.exceptionOrNull() ?: Exception(""))
        }
    }

    /**
     * The argument is a tab title from getCategories, and it only yields books after that call has
     * filled the data source's map.
     */
    suspend fun getBooksByCategoryId(tag: String): Result<List<String>> {
        return dataSource.getMoreBooksByTag(tag)
    }

    suspend fun getLocalWordBook(context: Context): Result<List<BookBean>> {
        return dataSource.getLocalWordBook(context)
    }

    fun getLocalWordFromBook(context: Context,bookName: String): List<String> {
        return dataSource.getLocalWordFromBook(context, bookName)
    }
}
