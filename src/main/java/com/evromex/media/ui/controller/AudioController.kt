package com.evromex.media.ui.controller

import com.evromex.media.core.IMultiMediaInformation
import com.evromex.media.core.audio.SPEED

/**
 * Playback controls for a media item of type T; progress, repeat mode and speed are delivered
 * through callbacks.
 */
interface AudioController<T : IMultiMediaInformation> {

    fun play()
    fun pause()
    /**
     * Gives the position and the buffered position together, so a progress bar can be built from
     * one callback; the duration comes through onDurationChanged.
     */
    fun getCurrentProgress(block: (current: Long, buffered: Long) -> Unit)
    fun getSpeed():SPEED
    fun getRepeatMode():Int
    fun seekTo(position: Long)
    fun prev()
    fun next()
    fun stop()
    fun changeRepeatMode(block: (repeatMode: Int) -> Unit)
    fun changeSpeed(block: (speed: SPEED) -> Unit)
    fun isPlaying():Boolean
    fun applyAudioData(data: T?)
    /**
     * By default the audio is treated as background playback; implementations may override this.
     */
    fun isBackGround() = true
    fun onDestroy()
}
