package com.velberia.course.domain.list

/**
 * What to load: the course, the chapter to start from (null for the start) and whether to resume
 * at the last played lesson.
 */
data class CourseListRequestParam(
    val courseId: String,
    val chapterId: String?,
    val needResume: Boolean
)
