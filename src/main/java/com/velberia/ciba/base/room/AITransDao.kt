/*
 * Room DAO for the shared translate and polish table, where type selects the kind of entry. It
 * lists, counts, checks, replaces and deletes rows per type. It can also find the smallest saved
 * time and delete rows at that time.
 */
package com.velberia.ciba.base.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * ai翻译相关的表的dao
 */
@Dao
interface AITransDao {

    /**
     * Rows saved with the same time are ordered by rowid, so the one inserted later still comes
     * first.
     */
    @Query("select * from ai_trans_retouch where type=:type order by time DESC, rowid DESC")
    fun queryDataByType(type: Int): List<AITransEntity>

    @Query("select count(*) from ai_trans_retouch where type=:type")
    fun queryCountByType(type: Int): Int

    @Query("select count(*) from ai_trans_retouch where type=:type and content=:content")
    fun checkExist(type: Int, content: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: AITransEntity)

    @Query("delete from ai_trans_retouch where type=:type ")
    fun deleteByType(type: Int): Int

    @Query("SELECT MIN(time) FROM ai_trans_retouch WHERE type = :type")
    fun findMinTimeForType(type: Int): Long

    @Query("DELETE FROM ai_trans_retouch WHERE type = :type AND time = :time")
    fun deleteByTypeAndTime(type: Int, time: Long)
}
