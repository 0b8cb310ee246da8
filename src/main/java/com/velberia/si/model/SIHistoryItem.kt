package com.velberia.si.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 同传历史记录数据
 * @property id 同传记录ID
 * @property date 创建时间
 * @property recordType 记录类型,或者说名称
 * @property content 同传内容
 * @property languageTag 语言标记
 * @property time 时间
 * @property duration 音频文件时长
 * @property isSelected 是否删除选中
 */
data class SIHistoryItem(
    val id: Int,
    val date: Date,
    val recordType: String = "同传记录",
    val content: String,
    val languageTag: String,
    val time: String,
    val duration:String,
    val isSelected: Boolean = false,
) {
    /**
     * A formatter is built on every call, so the date follows the current default locale.
     */
    fun getTitle(): String {
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val dateStr = dateFormat.format(date)
        // Two spaces separate the date from recordType, giving e.g. "2024/01/05  同传记录".
        return "$dateStr  $recordType"
    }

}
