/*
 * Carries two flags and the video content in one immutable value.
 */
package com.velberia.course.model.list

data class CourseListUiState(
    val isOneYuan: Boolean,
    val hasTryMedia: Boolean,
    val videoList: CourseVideosModel
)
