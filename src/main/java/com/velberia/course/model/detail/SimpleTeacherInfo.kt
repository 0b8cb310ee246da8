/*
 * Holds a teacher's display fields; only the tag list may be null.
 */
package com.velberia.course.model.detail

data class SimpleTeacherInfo(
    val image: String,
    val name: String,
    val tag: String,
    val introduction: String,
    val tagList: List<String>?
)
