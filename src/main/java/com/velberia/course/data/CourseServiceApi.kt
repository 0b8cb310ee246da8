/*
 * A Retrofit service with four GET endpoints: course categories, a category's paged course list,
 * course details, and a course's schedule items. Each call suspends and returns its payload
 * wrapped in BaseModel, and Retrofit sends every parameter as a query string.
 */
package com.velberia.course.data

import com.velberia.course.model.category.CategoryCourseNetModel
import com.velberia.course.model.category.CategoryNetModel
import com.velberia.course.model.detail.CourseDetailDataWrapper
import com.velberia.course.model.list.CourseListData
import com.velberia.mvpsupport.BaseModel
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * fetchCourseListItem defaults position to 0, so callers can leave it out and the request still
 * sends position=0. Every path starts with a slash, so Retrofit resolves it from the host root of
 * the base URL and drops any base path.
 */
interface CourseServiceApi {

    /*分类tab*/
    @GET("/api/course/feature/list")
    suspend fun fetchCourseCategories(): BaseModel<List<CategoryNetModel>>

    /*分类下的课程列表*/
    @GET("/api/course/feature/course/list")
    suspend fun fetchCourseListByCategory(
        @Query("categoryId") categoryId: String, @Query("pageNo") pageNo: Int
    ): BaseModel<CategoryCourseNetModel>

    /*课程详情*/
    @GET("/api/course/app/info")
    suspend fun fetchCourseDetailData(@Query("courseId") courseId: String): BaseModel<CourseDetailDataWrapper>

    /*获取课时列表*/
    @GET("/api/course/schedule")
    suspend fun fetchCourseListItem(
        @Query("courseId") courseId: String, @Query("position") position: Int = 0
    ): BaseModel<CourseListData>
}
