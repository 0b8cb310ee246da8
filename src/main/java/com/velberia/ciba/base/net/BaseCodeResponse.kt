/*
 * Generic response carrying code, msg and nullable data, defaulting to 0, empty, null.
 */
package com.velberia.ciba.base.net

data class BaseCodeResponse<T> (
    val code: Int = 0,
    val msg: String = "",
    val data: T ?= null
)
