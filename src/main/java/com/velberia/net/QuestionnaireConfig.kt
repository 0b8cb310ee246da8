/*
 * Immutable holder for a show flag, activeDay and link, all with defaults so it can be built
 * without arguments.
 */
package com.velberia.net

data class QuestionnaireConfig(
    val show: Boolean = false,
    val activeDay: Int = 0,
    val link: String = ""
)
