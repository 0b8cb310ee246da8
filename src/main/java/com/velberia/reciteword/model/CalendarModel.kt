/*
 * Holds one day's learned duration and word counts, all kept as strings.
 */
package com.velberia.reciteword.model

data class CalendarModel(
        private val date:String,
        val learnedDuration:String,
        val learnedWordCount:String,
        val reviewedWordCount:String)
