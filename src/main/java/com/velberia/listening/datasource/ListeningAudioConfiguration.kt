/*
 * Stores the listening player's repeat mode and playback speed in shared preferences, always
 * through the application context, and reads them back for the audio core through
 * IAudioConfiguration. Speed is saved as text and turned back into a SPEED constant when read.
 */
package com.velberia.listening.datasource

import android.content.Context
import com.evromex.media.core.audio.IAudioConfiguration
import com.evromex.media.core.audio.SPEED
import com.velberia.ciba.base.utils.SharedPreferencesHelper

class ListeningAudioConfiguration(private val context: Context): IAudioConfiguration {

    override fun getRepeatMode(): Int {
        return SharedPreferencesHelper.getInt(context.applicationContext, "listening_repeat_mode", 0)
    }

    override fun configRepeatMode(repeatMode: Int) {
        SharedPreferencesHelper.setInt(context.applicationContext, "listening_repeat_mode", repeatMode)
    }

    override fun getSpeed(): SPEED {
        // A stored value that is not numeric makes toFloat throw. A number other than the six
        // listed here, such as 0.8, matches no branch and falls back to SPEED_100 below.
        val speed:Float = SharedPreferencesHelper.getStringValue(context.applicationContext, "listening_speed", "1").toFloat()
        when (speed) {
            0.5f -> return SPEED.SPEED_50
            0.75f -> return SPEED.SPEED_75
            1f -> return SPEED.SPEED_100
            1.25f -> return SPEED.SPEED_125
            1.5f -> return SPEED.SPEED_150
            2f -> return SPEED.SPEED_200
        }
        return SPEED.SPEED_100
    }

    override fun configSpeed(speed: SPEED) {
        SharedPreferencesHelper.setString(context.applicationContext, "listening_speed", speed.speed.toString())
    }
}
