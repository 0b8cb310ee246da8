/*
 * Fetches course categories and per-category course pages from the service API and emits each
 * answer as a Result from a cold flow, so the API call runs only when a collector starts. The
 * category flow turns network models into item models and records the position of the requested
 * id, while the course-list flow passes the response data through.
 */
package com.velberia.course.data.category

import com.velberia.course.data.CourseServiceApi
import com.velberia.course.model.category.CategoryCourseNetModel
import com.velberia.course.model.category.CategoryNetModel
import com.velberia.course.result.Result
import com.velberia.course.ui.category.CategoryItemModel
import com.velberia.course.ui.category.CategoryUiModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CourseCategoryDataSource @Inject constructor(
    private val serviceApi: CourseServiceApi
) {

    suspend fun getCourseCategories(id: String): Flow<Result<CategoryUiModel?>> = flow {
        // 1. 分类信息

        val categories = serviceApi.fetchCourseCategories().data as List<CategoryNetModel>

        // Stays 0 when no category has the requested id, so the first category is selected by
        // default; the break makes the first match win.
        var selectIndex = 0
        for (index in categories.indices) {
            if (id == categories[index].id) {
                selectIndex = index;
                break
            }
        }

        // Item models keep the network order, so selectIndex points at the same entry in this
        // list.
        val categoryUiModels = mutableListOf<CategoryItemModel>()

        for (category in categories) {
            categoryUiModels.add(CategoryItemModel(category.id, category.title))
        }
        emit(Result.Success(CategoryUiModel(selectIndex, categoryUiModels)))
    }

    suspend fun getCourseListByCategoryId(id: String, page: Int): Flow<Result<CategoryCourseNetModel?>> =
        flow {
            val response = serviceApi.fetchCourseListByCategory(id, page)
            // A null response is emitted as a Result.Error value instead of being thrown, so
            // collectors handle both outcomes as emissions.
            if (response == null) {
                emit(Result.Error(NullPointerException("model is null")))
            }
            else {
                emit(Result.Success(response.data))
            }
        }
}
