/*
 * Pairs a success flag with a message string.
 */
package com.velberia.proofread.data

data class ResponseData(val isSuccess: Boolean, val message: String)
