/*
 * Fetches recite-book tags and per-tag book lists over HTTP, and reads the user's own word books
 * from the local database. getMoreBookTabs caches each tab title's books in an in-memory map, and
 * getMoreBooksByTag later reads that map, so tabs must be loaded before books are requested.
 * Network and JSON errors in the remote calls are caught and returned as Result.failure instead of
 * being thrown.
 */
package com.velberia.reciteword.data

import android.content.Context
import com.google.gson.JsonParser
import com.velberia.bean.BookBean
import com.velberia.ciba.base.extension.awaitString
import com.velberia.ciba.base.utils.UrlConstScbFix
import com.velberia.reciteword.model.ReciteBookTabItem
import com.velberia.sqlite.DBManage
import com.velberia.util.OkHttpBuilderUtils
import javax.inject.Inject

class ReciteBooksDataSource @Inject constructor() {

    // Books of each tab title, filled by getMoreBookTabs
    private val moreBooksMap = mutableMapOf<String, List<String>>()

    suspend fun getMoreTags(): Result<List<ReciteBookTabItem>> {
        return try {
            val call = OkHttpBuilderUtils.get(UrlConstScbFix.SCB_ALL_TAG, hashMapOf())
            val jsonString = call.awaitString()
            // A missing key or a wrong JSON type throws here, and the catch turns it into a
            // failure result.
            JsonParser.parseString(jsonString)
                .asJsonObject.get("data").asJsonArray.run {
                    val moreTags = mutableListOf<ReciteBookTabItem>()
                    // The local word book always comes first, without a class id
                    moreTags.add(ReciteBookTabItem(-1, "我的生词本"))
                    for (index in 0 until this.size()) {
                        val jsonObject = this[index].asJsonObject
                        val classId = jsonObject.get("classId").asInt
                        val title = jsonObject.get("name").asString
                        moreTags.add(ReciteBookTabItem(classId, title))
                    }
                    Result.success(moreTags)
                }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getMoreBookTabs(classId: Int): Result<List<ReciteBookTabItem>> {
        return try {
            // The map is cleared before the request, so after a failed call it holds no entries or
            // only the tabs parsed before the error.
            moreBooksMap.clear()
            val call = OkHttpBuilderUtils.get(UrlConstScbFix.SCB_BDC_LIST, hashMapOf(
                "classId" to classId.toString()
            ))
            val jsonString = call.awaitString()
            val tabs = mutableListOf<ReciteBookTabItem>()
            JsonParser.parseString(jsonString)
                .asJsonObject.get("data").asJsonArray.run {
                    for(index in 0 until this.size()){
                        val jsonObject = this[index].asJsonObject
                        val title = jsonObject.get("title").asString
                        // Book tabs carry -1 as their class id because their books are looked up
                        // later by title through getMoreBooksByTag, not by id.
                        tabs.add(ReciteBookTabItem(-1, title))
                        val bdcClassList = jsonObject.get("bdcClassList").asJsonArray
                        val books = mutableListOf<String>()
                        for (bookIndex in 0 until bdcClassList.size()){
                            // toString gives the element's JSON text, so a string element keeps
                            // its surrounding quotes and an object stays serialized JSON.
                            val book = bdcClassList[bookIndex].toString()
                            books.add(book)
                        }
                        // If two entries share a title, both become tabs, but the map keeps only
                        // the books of the later one.
                        moreBooksMap[title] = books
                    }
                }
            Result.success(tabs)
        }catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getMoreBooksByTag(tag: String): Result<List<String>> {
        // A title that is unknown, or that is asked for before getMoreBookTabs has run, yields an
        // empty list rather than a failure.
        return Result.success(moreBooksMap[tag] ?: listOf())
    }

    suspend fun getLocalWordBook(context: Context): Result<List<BookBean>> {
        val books = DBManage.getInstance(context).fetchNoDeleteAndNoSystemGlossary()
            .filter { !it.isSystem }
        return Result.success(books)
    }

    fun getLocalWordFromBook(context: Context,bookName: String): List<String> {
        val dbManager = DBManage.getInstance(context)
        // The book id is resolved from its name, and words keep the order that
        // getListByDateSequence returns for that id.
        val bookWords = dbManager.getListByDateSequence(dbManager.getBookIdFromName(bookName))
        val words = mutableListOf<String>()
        for (bookWord in bookWords) {
            words.add(bookWord.word)
        }
        return words
    }

}
