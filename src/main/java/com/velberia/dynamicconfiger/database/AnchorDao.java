package com.velberia.dynamicconfiger.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

/**
 * All methods run synchronously on the calling thread.
 */
@Dao
public interface AnchorDao {

    /**
     * 同步添加
     * @param anchor 锚点对象
     */
    @Insert
    void insertAnchor(Anchor anchor);

    /**
     * 更新锚点对象
     * @param anchor 锚点对象
     */
    @Update
    void updateAnchor(Anchor anchor);

    /**
     * 获取锚点对象
     * @param uid 唯一id
     * @return 创建的本地锚点对象
     */
    @Query("SELECT * FROM " + Anchor.TABLE_NAME + " WHERE " + Anchor.COLUMN_UNIQUE_ID + "= :uid")
    Anchor getAnchor(String uid);
}
