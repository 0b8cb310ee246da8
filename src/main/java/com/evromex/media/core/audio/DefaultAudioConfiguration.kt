/*
 * In-memory IAudioConfiguration that starts at repeat off and SPEED_100; the config methods store
 * values and the getters return them.
 */
package com.evromex.media.core.audio

import android.util.Log
import com.google.android.exoplayer2.Player

class DefaultAudioConfiguration: IAudioConfiguration {
    var mode: Int = Player.REPEAT_MODE_OFF
    var mSpeed: SPEED = SPEED.SPEED_100
    override fun getRepeatMode(): Int = mode
    override fun getSpeed(): SPEED = mSpeed

    override fun configRepeatMode(repeatMode: Int) {
        mode = repeatMode
    }

    override fun configSpeed(speed: SPEED) {
        Log.d("AudioConfiguration", "configSpeed: $speed")
        mSpeed = speed
    }
}
