package com.velberia.course.model.detail

/**
 * 购买
 */
data class CoursePayModel(
    val goodName: String?,
    val goodDesc: String?,//商品描述
    val goodPrice: String?,
    val vipGoodPrice: String?,//会员商品价
    val goodId: String?,
    val body: String?,//自定义信息
    val goodType: Int,
    val goodPayId: String
)
