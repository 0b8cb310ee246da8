package com.evromex.media.core

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Builds the players used by the audio service and the foreground views.
 */
object MediaPlayerProvider {

    @JvmStatic
    fun provideExoPlayer(context: Context): ExoPlayer {
        // Application context, so the player does not keep an activity alive.
        return SimpleExoPlayer.Builder(context.applicationContext).build()
    }
}
