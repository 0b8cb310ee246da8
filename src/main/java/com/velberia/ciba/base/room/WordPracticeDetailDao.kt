package com.velberia.ciba.base.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * 生词本详情的数据操作
 * 这里需要暴露，查询、插入、删除、更新的能力
 * 查询：根据bookID和bookName，查询到对应的list
 * 插入：插入单个wordDetailEntity数据
 * 更新：更新对应的wordDetailEntity数据，可以单个更新，也可以多个更新
 * 删除：删除传入的多个wordDetailEntity数据
 */
@Dao
interface WordPracticeDetailDao {

    /**
     * 查询对应bookID，bookName，uid下的数据
     */
    @Query("select * from word_practice_detail where bookID=:bookID and bookName=:bookName and uid=:uid")
    fun queryByBook(bookID: Int, bookName: String, uid: String): List<WordPracticeDetailEntity>?


    /**
     * 获取对应bookName，bookId，uid下，state为对应参数的数据
     */
    @Query("select * from word_practice_detail where bookID=:bookID and bookName=:bookName and uid=:uid and state=:state")
    fun queryByBookAndState(bookID: Int, bookName: String, uid: String, state: Int): List<WordPracticeDetailEntity>?


    /**
     * 获取对应bookName，bookId下，对应uid的数据数量
     */
    @Query("select count(*) from word_practice_detail where bookID=:bookID and bookName=:bookName and uid=:uid")
    fun queryCountByBook(bookID: Int, bookName: String, uid: String): Int


    /**
     * 获取对应bookName，bookId，uid，word的数据
     */
    @Query("select * from word_practice_detail where bookID=:bookID and bookName=:bookName and uid=:uid and word=:word")
    fun queryWord(bookID: Int, bookName: String, uid: String, word: String): WordPracticeDetailEntity?


    /**
     * 获取所有syncState不为0的数据
     */
    @Query("select * from word_practice_detail where  syncState!=0")
    fun querySyncNot0(): List<WordPracticeDetailEntity>?

    /**
     * 获取对应bookName，bookId，uid，state的数量
     */
    @Query("select count(*) from word_practice_detail where bookID=:bookID and bookName=:bookName and uid=:uid and state=:state")
    fun queryCountByState(bookID: Int, bookName: String, uid: String, state: Int): Int


    /**
     * 随机获取在对应bookName，bookId，uid下获取count个state状态的数据
     */
    @Query("select * from word_practice_detail where bookID=:bookID and bookName=:bookName and uid=:uid and state=:state order by random() limit :count")
    fun queryRandomByCount(bookID: Int, bookName: String, uid: String, state: Int, count: Int): List<WordPracticeDetailEntity>?


    /**
     * 更新单个的数据
     */
    @Update
    fun update(entity: WordPracticeDetailEntity)

    /**
     * 更新多个的数据
     */
    @Update
    fun updateAll(entityList: List<WordPracticeDetailEntity>)

    /**
     * 插入对应wordDetailEntity，冲突时忽略
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnore(entity: WordPracticeDetailEntity)


    /**
     * 删除传入的数据
     */
    @Delete
    fun deleteAll(entityList: List<WordPracticeDetailEntity>)


    /**
     * 清空所有的表数据
     */
    @Query("delete from word_practice_detail")
    fun clearTable()

    /**
     * 重置对应列表的状态
     */
    @Query("update word_practice_detail set state = 0,syncState = 0  where bookID=:bookID and bookName=:bookName and uid=:uid")
    fun clearWordState(bookID: Int, bookName: String, uid: String)
}
