package com.velberia.ciba.base.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * 随身听match的数据表的Dao
 */
@Dao
interface WalkmanDao {

    /**
     * 查询对应bookName的数据数量
     */
    @Query("select count(*) from walkman_detail where bookName=:bookName")
    fun queryCountByBookName(bookName: String): Int


    /**
     * 查询对应bookName的数据，按position升序
     */
    @Query("select * from walkman_detail where bookName=:bookName order by position ASC")
    fun queryDataByBookName(bookName: String): List<WalkmanEntity>


    /**
     * 插入数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entity: List<WalkmanEntity>)


    /**
     * 清除数据
     */
    @Query("delete from walkman_detail")
    fun clearTable()


    /**
     * 根据bookName删除数据
     */
    @Query("delete from walkman_detail where bookName=:bookName")
    fun deleteDataByBookName(bookName: String)

}
