/*
 * Keeps the AI search history capped: it counts rows, deletes the oldest once 50 or more exist,
 * then inserts the new entry.
 */
package com.velberia.ciba.base.room

/**
 * ai搜索历史记录的帮助类
 */
object AISearchHistoryEntityHelper {

    /**
     * 插入前先校验数据条目，达到50条时先删除最早的一条再插入
     */
    suspend fun insertWithLimit(entity: AISearchHistoryEntity) {
        val dao = KRoomDB.getInstance().aiSearchHistoryDao()
        if (dao.queryCount() >= 50) {
            //先删除最早插入的数据
            dao.deleteOldest()
        }
        //再插入数据
        dao.insert(entity)

    }

}
