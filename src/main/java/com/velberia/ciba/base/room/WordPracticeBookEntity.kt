/*
 * Room entity for one word practice book per user. It is keyed by book name, book ID and uid
 * together, so the same book is stored separately for each user. WordPracticeBookDao looks rows up
 * by all three keys, or by state and uid.
 */
package com.velberia.ciba.base.room

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 生词练习表实体类
 */
@Entity(tableName = "word_practice_book", primaryKeys = ["bookName", "bookID", "uid"])
class WordPracticeBookEntity {

    /**
     * 字段“bookName”
     */
    @ColumnInfo(name = "bookName")
    var bookName: String = ""

    /**
     * 字段“bookID”
     */
    @ColumnInfo(name = "bookID")
    var bookID: Int = 0

    @ColumnInfo(name = "wordCount")
    var wordCount: Int = 0

    /**
     * WordPracticeBookDao.queryByState selects books whose state equals the caller's value,
     * together with the uid.
     */
    @ColumnInfo(name = "state")
    var state: Int = 0

    /**
     * 字段“ 背景图片 ”
     */
    @ColumnInfo(name = "bgUrl")
    var bgUrl: String = ""

    @ColumnInfo(name = "latestDate")
    var latestDate: String = ""

    /**
     * 用户的uid
     */
    @ColumnInfo(name = "uid")
    var uid: String = ""

    @ColumnInfo(name = "syncState")
    var syncState: Int = 0

    @ColumnInfo(name = "completeState")
    var completeState: Int = 0

    /**
     * 下载链接
     */
    @ColumnInfo(name = "downloadUrl")
    var downloadUrl: String = ""

    override fun toString(): String {
        return "WordPracticeBookEntity(bookName='$bookName', bookID=$bookID, wordCount=$wordCount, state=$state, bgUrl='$bgUrl', latestDate='$latestDate', uid='$uid', syncState=$syncState, completeState=$completeState, downloadUrl='$downloadUrl')"
    }

}
