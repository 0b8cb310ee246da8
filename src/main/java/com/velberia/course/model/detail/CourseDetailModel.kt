package com.velberia.course.model.detail

/*
课程详情信息数据模型
 */
data class CourseDetailModel(
    val id: String,//课程id
    val isBuy: Boolean = false,//是否已购买
    val notice: String?,//到期消息
    val courseTitle: String,//课程标题
    val courseCount: Int,//章节数量
    val learningCount: Int,//学习人数
    val teacher: SimpleTeacherInfo?,//老师
    val webImages: List<String>?,//讲义图或咨询图
    val attachmentRes: String?,//课程附件
    val courseType: Int//课程类型
)
