package com.velberia.course.ui.category

/**
 * A category tab shown in the category flow layout.
 */
data class CategoryItemModel(
    val id: String,
    val title: String
)
