/*
 * Loads the category list for an id, then the courses of the selected category, and exposes
 * results and failures as LiveData for the UI. loadCategory collects the category flow. Each
 * result that is neither Loading nor Error replaces categories and, unless isTest is set, calls
 * loadCourseByCategoryId for the category at the model's position. switchCategory reuses the
 * categories already held, so it does nothing until a list has arrived. Course loads share one
 * job, so a newer request cancels the older collector, and errors from either flow go to the same
 * error LiveData.
 */
package com.velberia.course.ui.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.course.data.category.CourseCategoryDataSource
import com.velberia.course.model.category.CategoryCourseNetModel
import com.velberia.course.result.Result
import com.velberia.course.result.data
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 分类课程页面VM
 */

class CategoryCourseViewModel @Inject constructor(private val categoryDataSource: CourseCategoryDataSource) :
    ViewModel() {
    /**
     * Declared read-only for observers; this class writes to it by casting to MutableLiveData.
     */
    val error: LiveData<Exception> = MutableLiveData()
    val categories: LiveData<CategoryUiModel> = MutableLiveData()
    val courseList: MutableLiveData<CategoryCourseNetModel> = MutableLiveData()
    private var courseJob: Job? = null

    fun switchCategory(position: Int) {
        val categoryId =
            categories.value?.categories?.get(position)?.id ?: return
        loadCourseByCategoryId(categoryId, 1)
    }

    fun loadCategory(id: String, isTest: Boolean = false) {
        processCategoriesState(Result.Loading, isTest)
        // 请求分类
        viewModelScope.launch {
            categoryDataSource.getCourseCategories(id).collect {
                processCategoriesState(it, isTest)
            }
        }

    }

    /**
     * Loading and Error leave the current categories untouched, so a failed reload keeps the last
     * list on screen; an Error is reported to error.
     */
    private fun processCategoriesState(
        categoriesResult: Result<CategoryUiModel?>,
        isTest: Boolean
    ) {
        if (categoriesResult is Result.Error) {
            (error as MutableLiveData).value = categoriesResult.exception
            return
        }
        if (categoriesResult is Result.Loading) {
            return
        }
        (categories as MutableLiveData).value = categoriesResult.data
        // In test mode the categories are published, but no course request follows.
        if (isTest) return
        // 拿到分类列表后，加载选中分类的课程列表
        val categoryUiModel = categoriesResult.data ?: return
        val position = categoryUiModel.position
        // position indexes categories directly; for example, position 2 takes the third category's
        // id and loads page 1.
        val categoryId = categoryUiModel.categories[position].id
        loadCourseByCategoryId(categoryId, 1)
    }

    /**
     * 根据课程分类Id加载相应分类下的课程列表
     * @param categoryId 课程分类Id
     * @param page 请求的页码
     */
    fun loadCourseByCategoryId(categoryId: String, page: Int) {
        // Each call starts a new collector and cancels the previous one, so only the latest
        // request updates the list.
        courseJob?.cancel()
        courseJob = viewModelScope.launch {
            categoryDataSource.getCourseListByCategoryId(categoryId, page).collect {
                if (it is Result.Loading) {
                    // do nothing
                } else if (it is Result.Error) {
                    (error as MutableLiveData).value = it.exception
                } else {
                    courseList.value = it.data
                }
            }
        }
    }

}
