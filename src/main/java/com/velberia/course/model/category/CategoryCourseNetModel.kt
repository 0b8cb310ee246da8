package com.velberia.course.model.category

/**
 * One page of the courses of a category; size is the total number of courses.
 */
data class CategoryCourseNetModel(
    val size: Int,
    val list: List<CategoryItemNetModel>
)
