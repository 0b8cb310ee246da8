/*
 * Contract for reacting to a clicked list item of type T.
 */
package com.velberia.course.ui.list

interface OnCourseItemClickListener<T> {

    fun onItemClick(data: T)
}
