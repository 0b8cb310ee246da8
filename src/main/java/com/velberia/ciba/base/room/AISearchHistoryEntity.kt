/*
 * Room entity for one AI search history row, keyed by its input text, with a time used for
 * ordering.
 */
package com.velberia.ciba.base.room

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * ai搜索记录的实体类
 */
@Entity(tableName = "table_ai_search_history", primaryKeys = ["input"])
class AISearchHistoryEntity {

    @ColumnInfo(name = "input")
    var input: String = ""

    @ColumnInfo(name = "time")
    var time: Long = 0
}
