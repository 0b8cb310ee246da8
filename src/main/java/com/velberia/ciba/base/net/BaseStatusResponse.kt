/*
 * Response wrapper whose status and msg are private, exposing only the nullable data.
 */
package com.velberia.ciba.base.net

data class BaseStatusResponse<T>(
    private var status: Int = 0,
    private var msg: String = "",
    val data: T? = null
)
