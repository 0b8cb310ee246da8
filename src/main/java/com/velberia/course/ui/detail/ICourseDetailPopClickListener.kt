package com.velberia.course.ui.detail

import com.velberia.course.model.detail.CourseDetailPopData

/**
 * Tap on the study-group picture of the course detail page.
 */
interface ICourseDetailPopClickListener {
    /**
     * popInfo may be null, so implementations must handle a tap with no data.
     */
    fun onPopClicked(popInfo: CourseDetailPopData?)
}
