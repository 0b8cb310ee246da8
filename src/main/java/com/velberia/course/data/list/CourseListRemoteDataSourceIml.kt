package com.velberia.course.data.list

import com.velberia.course.data.CourseServiceApi
import com.velberia.course.model.list.CourseListData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Loads the lesson list from the course service; the chapter id, when numeric, is sent as the
 * list position.
 */
class CourseListRemoteDataSourceIml @Inject constructor(
    private val listServiceApi: CourseServiceApi
) : ICourseListDataSource {

    override fun getObservableVideoList(courseId: String, chapterId: String): Flow<CourseListData> = flow {
        // An empty or non-integer chapter id is sent as 0.
        val response = listServiceApi.fetchCourseListItem(courseId, chapterId.toIntOrNull() ?: 0)
        // A reply without data is an error of the request, not an empty list.
        val data = response.data ?: throw IllegalStateException("Empty course list: ${response.msg}")
        emit(data)
    }.flowOn(Dispatchers.IO)
}
