package com.velberia.course.ui.category

/**
 * 分类列表和选中的position
 */

data class CategoryUiModel(
    val position: Int,
    val categories: List<CategoryItemModel>
)
