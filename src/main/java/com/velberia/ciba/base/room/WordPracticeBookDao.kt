package com.velberia.ciba.base.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * 生词本的数据操作
 */
@Dao
interface WordPracticeBookDao {

    /**
     * 查询对应bookName，bookId，uid的详情
     * 只查询单条数据，没有时返回null
     */
    @Query("select * from  word_practice_book where bookID = :bookID and bookName = :name and uid = :uid")
    fun queryBook(bookID: Int, name: String, uid: String): WordPracticeBookEntity?

    /**
     * 插入数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: WordPracticeBookEntity)

    /**
     * 更新数据
     */
    @Update
    fun update(entity: WordPracticeBookEntity)

    /**
     * 清除数据
     */
    @Query("delete from word_practice_book")
    fun clearTable()


    /**
     * 根据state，uid查询对应的数据
     */
    @Query("select * from  word_practice_book where state = :state and uid = :uid")
    fun queryByState(state: Int, uid: String): List<WordPracticeBookEntity>
}
