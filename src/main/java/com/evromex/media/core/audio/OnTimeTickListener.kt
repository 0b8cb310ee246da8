/*
 * Listener receiving a time value in milliseconds per tick, then a finish call.
 */
package com.evromex.media.core.audio

interface OnTimeTickListener {
    fun onTick(timeMillis: Long)
    fun onFinish()
}
