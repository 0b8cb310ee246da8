package com.velberia.course.model.detail

import com.velberia.course.model.share.ShareInfo

/**
 * 课程详情页数据包
 */
data class CourseDetailDataWrapper(
    val courseDetail: CourseDetailData?,//课程信息
    val value: Float,//会员价折扣率
    val shareInfo: ShareInfo?//分享信息
)
