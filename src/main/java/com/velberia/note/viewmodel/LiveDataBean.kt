/*
 * Pairs an operation's success flag with a user-facing result message.
 */
package com.velberia.note.viewmodel

data class LiveDataBean(val success:Boolean,val message:String)
