package com.velberia.course.model.detail

import com.evromex.media.core.IMultiMediaInformation

/**
 * 视频数据模型
 */
data class CourseDetailMediaModel(
    val hasTryMedia: Boolean = false,//是否有试看课
    val mediaModel: IMultiMediaInformation?,//媒体播放信息
    val tryImage: String?//试看图
)
