package com.evromex.media.core.audio.action

import android.os.Bundle
import com.evromex.media.core.audio.MediaSessionConnector
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player

/**
 * "ACTION_EXO_SPEED_CHANGE": sets the player's speed to the extras' "audio_speed" (normal speed
 * when absent).
 */
class SpeedActionProvider : MediaSessionConnector.CustomActionProvider {
    override fun onCustomAction(
        player: Player,
        controlDispatcher: ControlDispatcher,
        action: String,
        extras: Bundle?
    ): Boolean {
        // Any other action returns false and is left unhandled here.
        if (action != "ACTION_EXO_SPEED_CHANGE") return false
        // Null extras and a missing key both fall back to 1f, normal speed.
        val speed = extras?.getFloat("audio_speed", 1f) ?: 1f
        controlDispatcher.dispatchSetPlaybackParameters(player, PlaybackParameters(speed))
        return true
    }
}
