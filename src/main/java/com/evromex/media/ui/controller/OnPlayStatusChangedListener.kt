/*
 * Callback receiving a controller's play or pause state as a Boolean.
 */
package com.evromex.media.ui.controller

interface OnPlayStatusChangedListener {
    fun onPlayPauseStatusChanged(playing: Boolean)
}
