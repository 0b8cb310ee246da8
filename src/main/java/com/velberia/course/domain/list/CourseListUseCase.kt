package com.velberia.course.domain.list

import com.velberia.course.data.CourseRepository
import com.velberia.course.model.list.CourseListUiState
import com.velberia.course.result.Result
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Loads a course's lesson list as UI states; a failing load ends in Result.Error.
 */
class CourseListUseCase @Inject constructor(
    private val repository: CourseRepository
) {
    suspend fun execute(param: CourseListRequestParam): Flow<Result<CourseListUiState>> {
        // A null chapter id is passed as "". Throwables that are not Exceptions are wrapped, so
        // Result.Error always holds an Exception. The flow ends after that emit.
        return repository.getCourseList(param.courseId, param.chapterId ?: "", param.needResume)
            .catch { e ->
                emit(Result.Error(if (e is Exception) e else Exception(e)))
            }
    }
}
