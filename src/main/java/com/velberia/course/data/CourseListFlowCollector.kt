/*
 * Turns each raw course list value into a Result for the downstream collector: the list counts as
 * grouped when any chapter entry has type 1 (a null list counts as not grouped), and an Empty
 * model is emitted as an error.
 */
package com.velberia.course.data

import com.velberia.course.model.list.CourseListData
import com.velberia.course.model.list.CourseListUiState
import com.velberia.course.model.list.CourseVideosModel
import com.velberia.course.result.Result

import kotlinx.coroutines.flow.FlowCollector

class CourseListFlowCollector(private val localCollector: FlowCollector<Result<CourseListUiState>>,
                              private val owner: CourseListFlow):FlowCollector<CourseListData> {

    override suspend fun emit(value: CourseListData) {
        val isGroup = value.chapterList?.any { it.type == 1 } ?: false
        val f = owner.repository.convertToListModel(isGroup, value, owner.needResume)
        if (f is CourseVideosModel.Empty) {
            // error
            localCollector.emit(Result.Error(Exception("Failed to load video list")))
        } else {
            // The first flag is true only when both isBuy and isPromote equal 1.
            localCollector.emit(Result.Success(CourseListUiState(value.isBuy == 1 && value.isPromote == 1, value.hasTryMedia, f)))
        }
    }
}
