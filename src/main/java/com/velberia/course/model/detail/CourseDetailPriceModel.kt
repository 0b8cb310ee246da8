package com.velberia.course.model.detail

/**
 * 优惠券、价格数据模型
 */
data class CourseDetailPriceModel(
    val salePrice: Float,//商品售价
    val marketPrice: Float,//商品市场价
    val isForVipOnly: Boolean,//是否会员专属课
    val isLimit: Boolean,//是否限免
    val time: Long//限免结束时间
)
