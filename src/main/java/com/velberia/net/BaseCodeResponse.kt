/*
 * Generic envelope holding an integer code, a private message and a nullable payload of type T.
 */
package com.velberia.net

data class BaseCodeResponse<T>(
    val code: Int, private val msg: String, val data: T?
)
