/*
 * Holds one countdown entry that is stored as JSON. getLastDays turns its date into a count of
 * days left.
 */
package com.velberia.countdown

import java.text.SimpleDateFormat
import java.util.Date

data class CountDownInfo(
    var item: String = "",
    val type: Int = 0,
    var specificDate: String = "",
    var status: Int = 0,
    val custom: Boolean = false,
    val title: String = ""
) {
    /**
     * Adds one day before integer division. If it is 10:00 and the target is in two days,
     * 38h+24h=62h gives 2. A target of today gives 0, and past dates also give 0.
     */
    fun getLastDays(): Int {
        return specificDate?.let {
            val now = SimpleDateFormat("yyyy-MM-dd").parse(it).time
            val nowDate = Date().time
            var day = now - nowDate
            day += 24 * 60 * 60 * 1000
            if (day > 0) {
                day.div(24 * 60 * 60 * 1000).toInt()
            } else {
                0
            }
        } ?: 0

    }
}
