/*
 * Declares suspend data access for courses. One call returns a course's detail event wrapped in
 * Result. The other returns a Flow of Result-wrapped list UI states for a course and chapter.
 */
package com.velberia.course.data

import com.velberia.course.model.detail.ObservableCourseDetailEvent
import com.velberia.course.model.list.CourseListUiState
import com.velberia.course.result.Result
import kotlinx.coroutines.flow.Flow

interface CourseRepository {
    suspend fun getCourseDetailModel(courseId: String): Result<ObservableCourseDetailEvent>

    suspend fun getCourseList(
        courseId: String,
        chapterId: String,
        needResume: Boolean
    ): Flow<Result<CourseListUiState>>
}
