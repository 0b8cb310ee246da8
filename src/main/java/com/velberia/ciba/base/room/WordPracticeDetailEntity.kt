/*
 * Stores one user's practice record for one word of one question bank as a Room row, and lets that
 * row be passed between components as a Parcelable. The composite primary key of bookName, bookID,
 * uid and word allows one row for each user, bank and word combination. The Parcel constructor and
 * writeToParcel exchange the thirteen fields by position, so both must keep the same order.
 */
package com.velberia.ciba.base.room

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * All four key columns are non-null with defaults of "" or 0, so a row built without setting them
 * is still a valid key, and such rows share that key.
 */
@Entity(tableName = "word_practice_detail", primaryKeys = ["bookName", "bookID", "uid", "word"])
class WordPracticeDetailEntity() : Parcelable {
    // 题库名称
    @ColumnInfo(name = "bookName")
    var bookName = ""

    // 题库id
    @ColumnInfo(name = "bookID")
    var bookID = 0

    // 单词
    @ColumnInfo(name = "word")
    var word = ""

    @ColumnInfo(name = "state")
    var state = 0

    // 最后学习时间
    @ColumnInfo(name = "latestDate")
    var latestDate = ""

    // 用户ID
    @ColumnInfo(name = "uid")
    var uid = ""

    // 单词音标美音
    @ColumnInfo(name = "symbolUS")
    var symbolUS = ""

    // 单词音标英音
    @ColumnInfo(name = "symbolUK")
    var symbolUK = ""

    // 单词释义
    @ColumnInfo(name = "paraphrase")
    var paraphrase = ""

    // 单词发音（英）
    @ColumnInfo(name = "audioUrlUK")
    var audioUrlUK = ""

    // 单词发音URL（美）
    @ColumnInfo(name = "audioUrlUS")
    var audioUrlUS = ""

    @ColumnInfo(name = "syncState")
    var syncState = 0

    /**
     * 单词错过次数
     */
    @ColumnInfo(name = "wrongCount")
    var wrongCount = 0

    override fun toString(): String {
        return "WordPracticeDetailEntity(bookName='$bookName', bookID=$bookID, word='$word', state=$state, latestDate='$latestDate', uid='$uid', symbolUS='$symbolUS', symbolUK='$symbolUK', paraphrase='$paraphrase', audioUrlUK='$audioUrlUK', audioUrlUS='$audioUrlUS', syncState=$syncState, wrongCount=$wrongCount)"
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null string read back
     * becomes "", so every String field stays non-null.
     */
    constructor(parcel: Parcel) : this() {
        bookName = parcel.readString() ?: ""
        bookID = parcel.readInt()
        word = parcel.readString() ?: ""
        state = parcel.readInt()
        latestDate = parcel.readString() ?: ""
        uid = parcel.readString() ?: ""
        symbolUS = parcel.readString() ?: ""
        symbolUK = parcel.readString() ?: ""
        paraphrase = parcel.readString() ?: ""
        audioUrlUK = parcel.readString() ?: ""
        audioUrlUS = parcel.readString() ?: ""
        syncState = parcel.readInt()
        wrongCount = parcel.readInt()
    }

    /**
     * Each new field has to be written here and read in the Parcel constructor at the same
     * position, or every value after it shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookName)
        parcel.writeInt(bookID)
        parcel.writeString(word)
        parcel.writeInt(state)
        parcel.writeString(latestDate)
        parcel.writeString(uid)
        parcel.writeString(symbolUS)
        parcel.writeString(symbolUK)
        parcel.writeString(paraphrase)
        parcel.writeString(audioUrlUK)
        parcel.writeString(audioUrlUS)
        parcel.writeInt(syncState)
        parcel.writeInt(wrongCount)
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling needs.
     */
    companion object CREATOR : Parcelable.Creator<WordPracticeDetailEntity> {
        override fun createFromParcel(parcel: Parcel): WordPracticeDetailEntity {
            return WordPracticeDetailEntity(parcel)
        }

        override fun newArray(size: Int): Array<WordPracticeDetailEntity?> {
            return arrayOfNulls(size)
        }
    }
}
