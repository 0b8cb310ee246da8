/*
 * Data record pairing a word with a timestamp string; both have defaults.
 */
package com.velberia.bean

data class WrongBookBean(
    val word: String = "",
    val timestamp: String = ""
)
