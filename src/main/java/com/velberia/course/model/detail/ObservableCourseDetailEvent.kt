/*
 * Bundles seven course-detail models into one immutable value; every one is nullable, so any may
 * be absent.
 */
package com.velberia.course.model.detail

import com.velberia.course.model.share.ShareInfo

data class ObservableCourseDetailEvent(
    val detailModel: CourseDetailModel?,
    val vipCourseExclude: VipCourseExclude?,
    val priceModel: CourseDetailPriceModel?,
    val mediaModel: CourseDetailMediaModel?,
    val shareModel: ShareInfo?,
    val popModel: CourseDetailPopData?,
    val payModel: CoursePayModel?
)
