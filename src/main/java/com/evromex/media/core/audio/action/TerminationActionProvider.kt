package com.evromex.media.core.audio.action

import android.os.Bundle
import com.evromex.media.core.audio.MediaSessionConnector
import com.evromex.media.core.audio.TimeTerminationHelper
import com.evromex.media.core.audio.notification.CNotificationManager
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * "ACTION_TERMINAL": cancels the sleep timer and refreshes the notification.
 */
internal class TerminationActionProvider(
    private val notificationManager: CNotificationManager
) : MediaSessionConnector.CustomActionProvider {
    override fun onCustomAction(
        player: Player,
        controlDispatcher: ControlDispatcher,
        action: String,
        extras: Bundle?
    ): Boolean {
        if (action != "ACTION_TERMINAL") return false
        // Only the timer is cancelled; playback carries on.
        TimeTerminationHelper.cancel()
        // The notification is only refreshed for an ExoPlayer that is not idle, so a stopped
        // player gets none.
        if (player is ExoPlayer && player.playbackState != Player.STATE_IDLE) {
            notificationManager.showNotification(player)
        }
        return true
    }
}
