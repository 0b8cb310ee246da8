/*
 * Holds draft fields; each one has a default, so DraftBean() is valid.
 */
package com.velberia.intelligentWriting.bean

open class DraftBean(
    val id :Int = 0,
    val content :String = "",
    val type :Int = 0,
    val wordCount :Int =0,
    val time :String = "",
    val topic :String = "",
) {
}
