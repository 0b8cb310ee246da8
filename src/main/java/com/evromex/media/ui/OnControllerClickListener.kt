/*
 * Callbacks fired by player controls on taps, each carrying the new state, such as speed.
 */
package com.evromex.media.ui

import com.evromex.media.core.audio.SPEED

interface OnControllerClickListener {
    fun onPlayPauseClicked(playing: Boolean)
    fun onNextClicked()
    fun onPrevClicked()
    fun onFullScreenClicked(fullScreen: Boolean)
    fun onSpeedClicked(speed: SPEED)
    fun onRepeatModeClicked(repeatMode: Int)
}
