package com.velberia.course.model.detail

import com.velberia.bean.IPayTrace

data class VipCourseExclude(
    val vipJumpUrl: String?,
    val isExcludeCourse: Int,
    // Getter renamed so it does not clash with IPayTrace.getPayTrace()
    @get:JvmName("getPayTrace_2")
    val payTrace:Int,
):IPayTrace {
    /**
     * Exposes the integer payTrace as a string, since IPayTrace requires a String getter.
     */
    override fun getPayTrace(): String {
        return payTrace.toString()
    }

}
