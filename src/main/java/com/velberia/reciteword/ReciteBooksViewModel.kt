/*
 * Supplies the recite-words book picker with tab data, category book lists and local word books.
 * Each loader calls the injected repository inside viewModelScope and pushes the result into
 * LiveData that the screen observes. The book-list loaders drop at most one entry that matches the
 * book already in use, and the from argument decides how that match is made. When a repository
 * call fails, the result is ignored and the previous LiveData value stays in place.
 */
package com.velberia.reciteword

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.bean.BookBean
import com.velberia.ciba.base.room.KRoomDB
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.reciteword.data.ReciteBooksRepository
import com.velberia.reciteword.model.ReciteBookTabUiState
import com.velberia.sqlite.DBManage
import com.velberia.walkman.data.WordData
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject

/**
 * 记单词界面背书列表ViewModel类.
 */
@HiltViewModel
class ReciteBooksViewModel @Inject constructor(private val repository: ReciteBooksRepository) : ViewModel() {

    /**
     * Written by both getTabs and getCategories, so whichever call finishes last sets the value.
     */
    private val _tabs = MutableLiveData<ReciteBookTabUiState>()
    val tabs: LiveData<ReciteBookTabUiState>
        get() = _tabs

    /**
     * Each entry is a JSON string that is read for its classId and name fields.
     */
    private val _books = MutableLiveData<List<String>>()
    val books: LiveData<List<String>>
        get() = _books

    /**
     * Public and mutable, and set through postValue. The other streams use value.
     */
    val localBookList = MutableLiveData<List<BookBean>>()

    fun getTabs() {
        viewModelScope.launch {
            repository.getAllTags().getOrNull()?.let {
                _tabs.value = it
            }
        }
    }

    fun getCategories(id: Int){
        viewModelScope.launch {
            repository.getCategories(id).getOrNull()?.let {
                _tabs.value = it
            }
        }
    }

    /**
     * from 0 excludes nothing. from 1 needs the classId and the name to both match. from 2
     * compares the name only. For example, with from 1, id 12 and name "A", the first entry
     * holding classId 12 and name "A" is dropped.
     */
    fun loadBooksByCategoryId(
        innerTitle: String,
        from: Int,
        localExcludeBookID: Int,
        localExcludeBookName: String
    ) {
        viewModelScope.launch {
            KLog.d("loadBooksByCategoryId  exclude  $localExcludeBookID   $localExcludeBookName ")
            // No exclusion is tried unless localExcludeBookID is above zero, even when from is 2.
            repository.getBooksByCategoryId(innerTitle).getOrNull()?.let { list ->
                val removedExclude = if (from != 0 && localExcludeBookID > 0) {
                    list.indexOfFirst {
                        val json = JSONObject(it)
                        val bookId = json.optInt("classId")
                        val bookName = json.optString("name")
                        KLog.d("bookId = $bookId     bookName = $bookName")
                        when (from) {
                            1 -> bookId == localExcludeBookID && bookName == localExcludeBookName
                            2 -> bookName == localExcludeBookName
                            else -> false
                        }
                    }
                } else -1

                if (removedExclude >= 0) {
                    // Only the first match is removed, and the repository list is copied rather
                    // than changed.
                    val newList = list.toMutableList().let { mList ->
                        mList.removeAt(removedExclude)
                        mList.toList()
                    }
                    _books.value = newList
                } else {
                    _books.value = list
                }
            }
        }
    }

    fun getLocalWordBook(context: Context, from: Int) {
        viewModelScope.launch {
            var exclude_id = 0   //默认没有排除的词书Id
            var exclude_name = "" //默认没有排除的词书名称

            when (from) {
                1 -> {
                    // The first row with state 2 for the current user supplies the book to
                    // exclude. The exclusion is skipped if that row's name is empty.
                    val dbList = KRoomDB.getInstance(context).wordPracticeBookDao().queryByState(2, BaseUtils.getUID())
                    if (dbList.isNotEmpty() && dbList[0].bookName.isNotEmpty()) {
                        exclude_id = dbList[0].bookID
                        exclude_name = dbList[0].bookName
                    }
                }
                2 -> {
                    exclude_name = SpUtils.getValue("walkman_book_name", "")
                    // A stored name without the "(词霸推荐)" suffix sets exclude_id to -1. This is the
                    // only value that triggers removal below.
                    if (!exclude_name.endsWith("(词霸推荐)")) {
                        exclude_id = -1
                    }
                }
            }

            KLog.d("loadBooksByCategoryId  exclude  $exclude_id   $exclude_name  ")
            repository.getLocalWordBook(context).getOrNull()?.let { list ->

                val removedIndex =
                    if (-1 == exclude_id) list.indexOfFirst { it.bookName == exclude_name } else -1

                if (removedIndex >= 0) {
                    val newList = list.toMutableList().let { mList ->
                        mList.removeAt(removedIndex)
                        mList.toList()
                    }
                    localBookList.postValue(newList)
                } else {
                    localBookList.postValue(list)
                }
            }
        }
    }

    /**
     * Not launched in a coroutine, so it runs on the caller's thread.
     */
    fun getLocalWordFromBook(context: Context, bookName: String): List<String> {
        return repository.getLocalWordFromBook(context, bookName)
    }

suspend fun chooseLocalBookToWalkmanDb(bookName: String):Triple<List<WordData>,Int, Int> {
    val original = DBManage.getInstance().getOrderWordsInGlossary(bookName, false)
    // Each glossary word becomes WordData with its list index as the position, two empty strings
    // and false. The second and third values of the triple pass through unchanged.
    val result = original.first.mapIndexed { index, bean ->
        WordData(bean.word,bean.symbol,bean.mean,"",
            "",index,false)
    }
    return Triple(result, original.second, original.third)
}

}
