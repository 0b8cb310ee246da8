/*
 * Room entity for one walkman word row, keyed by book name and word. It holds the word's symbol,
 * meaning and example sentences.
 */
package com.velberia.ciba.base.room

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 随身听数据的实体类
 */
@Entity(tableName = "walkman_detail", primaryKeys = ["bookName", "word"])
class WalkmanEntity {

    @ColumnInfo(name = "bookName")
    var bookName: String = ""

    @ColumnInfo(name = "word")
    var word: String = ""

    @ColumnInfo(name = "symbol")
    var symbol: String = ""

    @ColumnInfo(name = "mean")
    var mean: String = ""

    @ColumnInfo(name = "enSentence")
    var enSentence: String = ""

    @ColumnInfo(name = "cnSentence")
    var cnSentence: String = ""

    /**
     * position defaults to -1; WalkmanDao lists a book's rows by position in ascending order.
     */
    @ColumnInfo(name = "position")
    var position: Int = -1

    /**
     * Room stores this Boolean as an INTEGER, matching the isLoadNet column created in
     * MIGRATION_1_2.
     */
    @ColumnInfo(name = "isLoadNet")
    var isLoadNet: Boolean = false

    override fun toString(): String {
        return "WalkmanEntity(bookName='$bookName', word='$word', symbol='$symbol', mean='$mean', enSentence='$enSentence', cnSentence='$cnSentence', position=$position, isLoadNet=$isLoadNet)"
    }

}
