/*
 * Loads course detail from the remote API and, before returning it, stores teacher information
 * locally and reports statistics events. getCourseDetailModel runs a fixed order: fetch, persist
 * teacher, send events, return data. The dataLoaded flag is instance state shared across calls
 * that limits one event to the first load.
 */
package com.velberia.course.data.detail.remote

import com.velberia.course.StatisticsHandler
import com.velberia.course.data.CourseServiceApi
import com.velberia.course.data.detail.ICourseDetailDataSource
import com.velberia.course.database.dao.TeacherDao
import com.velberia.course.database.entity.TeacherData
import com.velberia.course.model.detail.CourseDetailData
import com.velberia.course.model.detail.CourseDetailDataWrapper
import javax.inject.Inject

class CourseDetailRemoteDataSourceImpl @Inject constructor(
    private val apiService: CourseServiceApi,
    private val teacherDao: TeacherDao,
    private val statisticsHandler: StatisticsHandler
) : ICourseDetailDataSource {

    /**
     * Set after the first non-null detail reaches eventStatisticAfterSuccess and never reset.
     */
    private var dataLoaded = false

    override suspend fun getCourseDetailModel(courseId: String): CourseDetailDataWrapper? {
        val courseDetailModel = apiService.fetchCourseDetailData(courseId)
        insertTeacherInfoToLocal(courseDetailModel.data.courseDetail, courseId)
        eventStatisticAfterSuccess(courseId, courseDetailModel.data.courseDetail)
        return courseDetailModel.data
    }

    private fun eventStatisticAfterSuccess(
        courseId: String,
        data: CourseDetailData?
    ) {
        data ?: return

        // 统计 :课程详情加载完毕，仅首次加载时统计
        if (!dataLoaded && data.courseType == 4) {
            val currCoursePageEventMap = mutableMapOf<String, String>()
            currCoursePageEventMap["id"] = courseId
            statisticsHandler.handle(
                "beforliving_lessonpage_show", currCoursePageEventMap
            )
        }
        dataLoaded = true

        // Sent on every load with non-null data, holding only the id and title present; with both
        // null the map is empty.
        val currCoursePageEventMap = mutableMapOf<String, String>()
        data.id?.apply {
            currCoursePageEventMap["courseid"] = this
        }
        data.title?.apply {
            currCoursePageEventMap["name"] = this
        }

        statisticsHandler.handle("course_detail_show", currCoursePageEventMap)
    }

    /**
     * 将老师信息保存到数据库
     */
    private fun insertTeacherInfoToLocal(detailData: CourseDetailData?, courseId: String?) {
        if (detailData == null) {
            return
        }

        val teacherData = TeacherData()
        teacherData.also {
            it.image = detailData.teacher.image
            it.name = detailData.teacher.name
            it.tag = detailData.teacher.tag
            it.introduction = detailData.teacher.introduction
            it.courseCount = detailData.totalVideo
            it.courseTitle = detailData.title
            it.courseId = courseId
            it.courseDescription = detailData.recommendWord
        }

        val labels = detailData.labelTextList
        if (labels != null && labels.isNotEmpty()) {
            val builder = StringBuilder()
            for (s in labels) {
                builder.append(s).append("|")
            }
            // Drops the trailing separator, e.g. labels [a, b] build "a|b|" and are cut to "a|b".
            teacherData.labelText = builder.substring(0, builder.lastIndexOf("|"))
        }

        insertOrUpdateTeacherData(teacherData)
    }

    /**
     * 插入教师信息数据
     */
    private fun insertOrUpdateTeacherData(teacherData: TeacherData?) {
        if (teacherData == null) {
            return
        }

        // 如果没有查询到老师数据 则添加
        if (teacherDao.getTeacherById(teacherData.courseId) == null) {
            teacherDao.insertTeacher(teacherData)
        }
    }


}
