package com.evromex.media.core.audio.extension

import android.support.v4.media.session.PlaybackStateCompat

/**
 * Tells [block] whether [state] counts as playing; buffering does.
 */
fun updatePlayPause(state: PlaybackStateCompat, block: (playing: Boolean) -> Unit) {
    // Every other state, including paused and stopped, reports false.
    block(state.state == PlaybackStateCompat.STATE_PLAYING || state.state == PlaybackStateCompat.STATE_BUFFERING)
}
