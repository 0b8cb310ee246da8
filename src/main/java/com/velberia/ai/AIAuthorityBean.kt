/*
 * Holds two yes-or-no access flags, both false by default.
 */
package com.velberia.ai

data class AIAuthorityBean(
    val access: Boolean = false,
    val trial: Boolean = false
)
