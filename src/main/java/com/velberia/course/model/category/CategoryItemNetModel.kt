package com.velberia.course.model.category

/**
 * A course of a category list as the service sends it; prices in yuan, discount times in epoch
 * milliseconds.
 */
data class CategoryItemNetModel(
    val id: String,
    val name: String,
    val description: String,
    val teacher: String,
    val teacherImage: String,
    val labelTextList: List<String>?,
    val price: Double,
    val vipPrice: Double,
    val discountPrice: Double,
    val discountStartTime: Long,
    val discountEndTime: Long,
    val count: Int
)
