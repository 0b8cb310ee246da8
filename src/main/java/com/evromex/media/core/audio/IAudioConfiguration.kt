/*
 * Adds repeat-mode setting to IMediaConfiguration; the default getter returns 0,
 * Player.REPEAT_MODE_OFF.
 */
package com.evromex.media.core.audio

import com.evromex.media.core.IMediaConfiguration

interface IAudioConfiguration : IMediaConfiguration {
    /**
     * 配置循环模式
     * @param repeatMode Player#REPEAT_XXX
     */
    fun configRepeatMode(repeatMode: Int)
    fun getRepeatMode() : Int {
        return 0
    }
}
