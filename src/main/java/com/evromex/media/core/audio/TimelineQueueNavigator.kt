package com.evromex.media.core.audio

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

/**
 * Queue navigator over the player's timeline: skipping moves between its windows, and each
 * window's description comes from [getMediaDescription].
 */
abstract class TimelineQueueNavigator(protected val mediaSession: MediaSessionCompat) :
    MediaSessionConnector.QueueNavigator {

    /**
     * One Window is reused for every query rather than allocated on each call.
     */
    private val window = Timeline.Window()

    override fun getSupportedQueueNavigatorActions(player: Player): Long {
        val timeline = player.currentTimeline
        // No queue actions are offered while the timeline is empty or an ad is playing.
        if (timeline.isEmpty || player.isPlayingAd) return 0
        timeline.getWindow(player.currentWindowIndex, window)
        var actions = 0L
        // Previous is offered when the window is seekable, a previous window exists, or the window
        // is not dynamic.
        if (window.isSeekable || player.hasPrevious() || !window.isDynamic) {
            actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        }
        // Next is offered for a dynamic window even when no following window exists.
        if (player.hasNext() || window.isDynamic) {
            actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        }
        return actions
    }

    override fun onSkipToNext(player: Player, controlDispatcher: ControlDispatcher) {
        controlDispatcher.dispatchNext(player)
    }

    override fun onSkipToPrevious(player: Player, controlDispatcher: ControlDispatcher) {
        controlDispatcher.dispatchPrevious(player)
    }

    abstract override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat
}
