/*
 * Result of a delete call: whether it succeeded and its message.
 */
package com.velberia.sentence.collect

data class ResponseData(val isSuccess: Boolean, val message: String)
