/*
 * Adapts a flow of raw course list data into a flow of UI results: every collect subscribes to the
 * source and routes each value through a collector that reads this object's repository and resume
 * flag.
 */
package com.velberia.course.data

import com.velberia.course.model.list.CourseListData
import com.velberia.course.model.list.CourseListUiState
import com.velberia.course.result.Result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CourseListFlow(private val flow: Flow<CourseListData>,
                     val repository: DefaultCourseRepository,
                     val needResume: Boolean) : Flow<Result<CourseListUiState>> {
    override suspend fun collect(collector: FlowCollector<Result<CourseListUiState>>) {
        flow.collect(CourseListFlowCollector(collector, this))
    }
}
