package com.velberia.dynamicconfiger.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 锚点数据实体对象
 */
@Entity(tableName = Anchor.TABLE_NAME)
public class Anchor {

    public final static String TABLE_NAME = "anchor_table";

    public final static String COLUMN_ID = "_id";

    public final static String COLUMN_ANCHOR = "_anchor";

    public final static String COLUMN_UNIQUE_ID = "_unique_id";

    /**
     * Used as the lookup key whenever the uniqueId global param is empty, so all such callers
     * share one row.
     */
    public final static String DEFAULT_UNIQUE_ID = "_DEFAULT_UNIQUE_ID";

    /**
     * A new Anchor keeps id 0, which the insert statement's nullif turns into NULL so that SQLite
     * assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    public int id;

    /**
     * 锚点数据
     */
    @ColumnInfo(name = COLUMN_ANCHOR)
    public int anchor;

    /**
     * 订阅配置的唯一id,允许不填，这样默认所有的配置都是一份配置数据
     */
    @ColumnInfo(name = COLUMN_UNIQUE_ID)
    public String uniqueId;

    public Anchor(int anchor,  String uniqueId) {
        this.anchor = anchor;
        this.uniqueId = uniqueId;
    }
}
