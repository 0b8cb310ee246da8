/*
 * Callbacks for media metadata and duration updates from the controllers.
 */
package com.evromex.media.ui.controller

import android.support.v4.media.MediaMetadataCompat

interface OnMediaMetadataChangedListener {
    fun onMetadataChanged(metadata: MediaMetadataCompat)
    fun onDurationChanged(duration: Long)
}
