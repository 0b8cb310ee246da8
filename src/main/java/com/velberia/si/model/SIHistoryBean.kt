/*
 * Holds one history record: AudioVadVoBean segments, a language pair, and timing and audio fields,
 * all defaulted; only isSelected is mutable.
 */
package com.velberia.si.model

/**
 * 实时翻译历史记录数据类
 */
data class SIHistoryBean(
    val id: Int = 0,
    val audioVadVoList: List<AudioVadVoBean> = emptyList(),
    val from: String = "",
    val to: String = "",
    val createTime: Long = 0L,
    val audioFileName: String = "",
    val audioUrl: String = "",
    val totalTime: Int = 0,
    var isSelected: Boolean = false
) {
    /**
     * Prints the segment list last, after the scalar fields, with the string values quoted.
     */
    override fun toString(): String {
        return "SIHistoryBean(id=$id, from='$from', to='$to', createTime=$createTime, " +
                "audioFileName='$audioFileName', audioUrl='$audioUrl', totalTime=$totalTime, " +
                "isSelected=$isSelected, audioVadVoList=$audioVadVoList)"
    }
}
