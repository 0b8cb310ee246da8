/*
 * Room entity for one translate or polish result. It is keyed by content and type together, so the
 * same text can be stored once per type.
 */
package com.velberia.ciba.base.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

@Entity(tableName = "ai_trans_retouch", primaryKeys = ["content", "type"])
class AITransEntity {

    /**
     * 请求的文本
     */
    @ColumnInfo(name = "content")
    var content: String = ""

    /**
     * 0-翻译，1-润色
     */
    @ColumnInfo(name = "type")
    var type: Int = 1

    /**
     * 翻译或者润色后的数据
     */
    @ColumnInfo(name = "mean")
    var mean: String = ""

    @Ignore
    var explain: ArrayList<String> = ArrayList()

    /**
     * 保存时候的时间
     */
    @ColumnInfo(name = "time")
    var time: Long = 0L

    /**
     * 状态码
     */
    @Ignore
    var respCode: Int = 0

    override fun toString(): String {
        return "AITransEntity(content='$content', type=$type, mean='$mean', time=$time, explain=$explain, respCode=$respCode)"
    }

}
