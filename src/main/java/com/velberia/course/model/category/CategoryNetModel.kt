package com.velberia.course.model.category

/**
 * A course category tab as the service sends it.
 */
data class CategoryNetModel(
    val id: String,
    val title: String
)
