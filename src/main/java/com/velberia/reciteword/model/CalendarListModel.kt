/*
 * Holds a date string and a map of CalendarModel entries keyed by string.
 */
package com.velberia.reciteword.model

import java.util.HashMap

data class CalendarListModel(
        val dateString: String,
        val map: HashMap<String, CalendarModel>)
