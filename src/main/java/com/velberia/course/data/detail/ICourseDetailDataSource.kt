/*
 * Contract for loading a course detail wrapper by course id.
 */
package com.velberia.course.data.detail

import com.velberia.course.model.detail.CourseDetailDataWrapper

/**
 * 课程详情数据源层
 */

interface ICourseDetailDataSource {
    suspend fun getCourseDetailModel(courseId: String): CourseDetailDataWrapper?
}
