/*
 * Generic envelope whose status and message are private, so only the nullable payload is exposed.
 */
package com.velberia.net

data class BaseStatusResponse<T>(
    private val status: Int, private val msg: String, val data: T?
)
