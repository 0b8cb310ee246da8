/*
 * Gives video content exactly one shape: a flattened list, grouped chapters, or nothing.
 */
package com.velberia.course.model.list

sealed class CourseVideosModel {

    data class FlattenVideos(val data: FlattenVideoList) : CourseVideosModel()

    data class GroupVideos(val data: List<Chapter>) : CourseVideosModel()

    object Empty : CourseVideosModel()
}
