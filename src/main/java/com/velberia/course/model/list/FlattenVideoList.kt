package com.velberia.course.model.list

/**
 * 扁平列表
 * @param topPosition 置顶的位置
 * @param isBuy 是否购买
 * @param chapters 章节列表
 */
data class FlattenVideoList(
    val isBuy: Boolean,
    val topPosition: Int,
    val chapters: List<CourseListItemBean>
)
