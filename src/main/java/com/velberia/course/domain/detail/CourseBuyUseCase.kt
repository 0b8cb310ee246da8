package com.velberia.course.domain.detail

import com.velberia.ciba.base.IBaseModuleMigrationTempCallback
import com.velberia.course.ICourseModuleMigrationTempCallback
import com.velberia.course.StatisticsHandler
import com.velberia.course.model.detail.CoursePayModel
import javax.inject.Inject

/**
 * Buys a course: hands its pay model to the app's payment page and records the buy click.
 */
class CourseBuyUseCase @Inject constructor(
    private val baseMigration: IBaseModuleMigrationTempCallback,
    private val courseMigration: ICourseModuleMigrationTempCallback,
    private val statisticsHandler: StatisticsHandler
) {
    fun execute(payModel: CoursePayModel) {
        // The click is recorded before the payment page opens, so it counts even if payment is
        // abandoned. A null VIP level is sent as "".
        statisticsHandler.handle(
            "course_coursedetail_click",
            mapOf(
                "btn" to "buy",
                "viptype" to (courseMigration.vipLevelStringStatisticForV10 ?: "")
            )
        )
        // Arguments are positional and must stay in startPay's order: name, desc, price, VIP
        // price, id, body, type.
        baseMigration.startPay(
            payModel.goodName,
            payModel.goodDesc,
            payModel.goodPrice,
            payModel.vipGoodPrice,
            payModel.goodId,
            payModel.body,
            payModel.goodType
        )
    }
}
