package com.velberia.course.data.list

import com.velberia.course.model.list.CourseListData
import kotlinx.coroutines.flow.Flow

/**
 * Source of a course's lesson list.
 */
interface ICourseListDataSource {
    /**
     * Emits the lesson list of the course, starting from the given chapter.
     */
    fun getObservableVideoList(courseId: String, chapterId: String): Flow<CourseListData>
}
