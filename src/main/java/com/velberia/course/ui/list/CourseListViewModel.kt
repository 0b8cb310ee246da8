/*
 * Feeds course-list requests to CourseListUseCase and exposes the outcome as LiveData. An empty
 * courseId is reported at once as an error. Otherwise a Loading result is routed first, and then
 * each result emitted by the use case's flow is routed. processListResult sends errors to error
 * and data to uiState, and Loading updates neither.
 */
package com.velberia.course.ui.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.course.domain.list.CourseListRequestParam
import com.velberia.course.domain.list.CourseListUseCase
import com.velberia.course.model.list.CourseListUiState
import com.velberia.course.result.Result
import com.velberia.course.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class CourseListViewModel @Inject constructor(
    private val listUseCase: CourseListUseCase
) : ViewModel() {

    private val _uiState = MutableLiveData<CourseListUiState>()
    val uiState: LiveData<CourseListUiState> = _uiState

    private val _error = MutableLiveData<Result.Error>()
    val error: MutableLiveData<Result.Error> = _error

    fun getCourseListData(courseId: String, chapterId: String?, needResume: Boolean) {
        // An empty courseId never reaches the use case and surfaces only through the error
        // LiveData.
        if (courseId.isEmpty()) {
            this.processListResult(Result.Error(Exception("Empty courseId")))
            return
        }

        val param = CourseListRequestParam(courseId, chapterId, needResume)
        this.processListResult(Result.Loading)
        // The collection is bound to viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            listUseCase.execute(param).collect {
                this@CourseListViewModel.processListResult(it)
            }
        }
    }

    /**
     * Each result updates at most one LiveData, so uiState observers never see errors or loading.
     */
    internal fun processListResult(listResult: Result<CourseListUiState>) {
        if (listResult is Result.Error) {
            _error.value = listResult
        } else if (listResult is Result.Loading) {
            // Loading needs no UI update
        } else {
            _uiState.value = listResult.data
        }
    }
}
