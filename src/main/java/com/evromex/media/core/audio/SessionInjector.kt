package com.evromex.media.core.audio

import android.content.Context

/**
 * Hands out the process-wide connection to [AudioService].
 */
object SessionInjector {

    /**
     * The application context keeps the shared connection from holding on to an activity.
     */
    @JvmStatic
    fun provideMediaSessionConnection(context: Context): AudioServiceConnection =
        AudioServiceConnection.getInstance(context.applicationContext)
}
