/*
 * Describes a button by type; thinkItemIndex is -1 when not given.
 */
package com.velberia.read.detail.model

data class ReadDetailButtonModel(
    val type: Int,
    val thinkItemIndex: Int = -1
)
