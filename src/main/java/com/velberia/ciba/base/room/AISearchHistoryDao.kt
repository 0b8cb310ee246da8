/*
 * Room DAO for the AI search history table. It reads rows newest first, either all of them or only
 * the first six. It inserts or replaces a row by its input, and supports trimming through a row
 * count and deleting the oldest row.
 */
package com.velberia.ciba.base.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * ai搜索历史记录的dao
 */
@Dao
interface AISearchHistoryDao {

    @Query("select * from table_ai_search_history order by time DESC")
    fun queryAll(): List<AISearchHistoryEntity>

    @Query("select * from table_ai_search_history order by time DESC limit 6")
    fun queryLimit6(): List<AISearchHistoryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: AISearchHistoryEntity)

    @Query("delete from table_ai_search_history")
    fun clearTable()

    @Query("select count(*) from table_ai_search_history")
    fun queryCount(): Int

    /**
     * Because input is the primary key, the subquery names exactly one oldest row. On an empty
     * table it yields NULL, which matches nothing.
     */
    @Query("DELETE FROM table_ai_search_history WHERE input = (SELECT input FROM table_ai_search_history ORDER BY time ASC LIMIT 1)")
    fun deleteOldest()
}
