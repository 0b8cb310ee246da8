package com.evromex.media.core.audio

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player

/**
 * Connects a [MediaSessionCompat] to a [Player]: transport controls from the session go to the
 * player, the preparer, the queue navigator and the custom action providers, and the player's
 * state and current item are published as the session's playback state and metadata.
 */
class MediaSessionConnector(private val mediaSession: MediaSessionCompat) {

    interface CommandReceiver {
        fun onCommand(
            player: Player,
            controlDispatcher: ControlDispatcher,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?
        ): Boolean
    }

    interface PlaybackPreparer : CommandReceiver {
        fun getSupportedPrepareActions(): Long
        fun onPrepare(playWhenReady: Boolean)
        fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?)
        fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?)
        fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?)
    }

    interface QueueNavigator {
        fun getSupportedQueueNavigatorActions(player: Player): Long
        fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat
        fun onSkipToNext(player: Player, controlDispatcher: ControlDispatcher)
        fun onSkipToPrevious(player: Player, controlDispatcher: ControlDispatcher)
    }

    /**
     * Handles the session's custom actions; answers whether it took [action].
     */
    interface CustomActionProvider {
        fun onCustomAction(
            player: Player,
            controlDispatcher: ControlDispatcher,
            action: String,
            extras: Bundle?
        ): Boolean
    }

    /**
     * Zero fast-forward and rewind increments, so the dispatcher offers neither.
     */
    private val controlDispatcher: ControlDispatcher = DefaultControlDispatcher(0, 0)
    private val playerListener = PlayerListener()
    private var player: Player? = null
    private var playbackPreparer: PlaybackPreparer? = null
    private var queueNavigator: QueueNavigator? = null
    private var customActionProviders: Array<out CustomActionProvider> = emptyArray()

    init {
        // Set once here; until a player is set, transport controls are ignored, but prepare
        // requests still reach the preparer.
        mediaSession.setCallback(SessionCallback())
    }

    fun setCustomActionProviders(vararg providers: CustomActionProvider) {
        customActionProviders = providers
    }

    fun setPlayer(player: Player?) {
        // The old player's listener is removed first, so its events can no longer overwrite the
        // session state.
        this.player?.removeListener(playerListener)
        this.player = player
        player?.addListener(playerListener)
        // Both are published again at once, so the session shows the new player, or none, right
        // away.
        invalidateMediaSessionPlaybackState()
        invalidateMediaSessionMetadata()
    }

    fun setPlaybackPreparer(preparer: PlaybackPreparer?) {
        playbackPreparer = preparer
        // A preparer changes only the offered actions, not the metadata.
        invalidateMediaSessionPlaybackState()
    }

    fun setQueueNavigator(navigator: QueueNavigator?) {
        queueNavigator = navigator
        invalidateMediaSessionPlaybackState()
        invalidateMediaSessionMetadata()
    }

    private fun invalidateMediaSessionPlaybackState() {
        val builder = PlaybackStateCompat.Builder()
        val player = this.player
        if (player == null) {
            // Without a player only the preparer's actions are offered, with state NONE, so a
            // controller can still ask to prepare.
            mediaSession.setPlaybackState(
                builder.setActions(playbackPreparer?.getSupportedPrepareActions() ?: 0)
                    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f, SystemClock.elapsedRealtime())
                    .build()
            )
            return
        }
        // Buffering or ready while not set to play are both reported as paused.
        val state = when (player.playbackState) {
            Player.STATE_BUFFERING ->
                if (player.playWhenReady) PlaybackStateCompat.STATE_BUFFERING else PlaybackStateCompat.STATE_PAUSED
            Player.STATE_READY ->
                if (player.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            // Idle counts as an error only when the player holds one; otherwise NONE.
            Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> if (player.playerError != null) PlaybackStateCompat.STATE_ERROR else PlaybackStateCompat.STATE_NONE
        }
        val speed = player.playbackParameters.speed
        // The set speed goes in the extras even while paused, when the state speed below is 0.
        val extras = Bundle().apply { putFloat("EXO_SPEED", speed) }
        // The speed is 0 unless actually playing, so controllers do not move the position forward
        // on their own; the elapsedRealtime stamp is what they count from.
        builder.setActions(buildActions(player))
            .setBufferedPosition(player.bufferedPosition)
            .setState(state, player.currentPosition, if (player.isPlaying) speed else 0f, SystemClock.elapsedRealtime())
            .setExtras(extras)
        player.playerError?.let { builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, it.message) }
        mediaSession.setRepeatMode(
            when (player.repeatMode) {
                Player.REPEAT_MODE_ONE -> PlaybackStateCompat.REPEAT_MODE_ONE
                Player.REPEAT_MODE_ALL -> PlaybackStateCompat.REPEAT_MODE_ALL
                else -> PlaybackStateCompat.REPEAT_MODE_NONE
            }
        )
        mediaSession.setPlaybackState(builder.build())
    }

    private fun buildActions(player: Player): Long {
        var actions = PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_SET_REPEAT_MODE
        // Pause is offered only while playback would run; otherwise play, also when ended or idle.
        actions = actions or if (player.playWhenReady && player.playbackState != Player.STATE_ENDED
            && player.playbackState != Player.STATE_IDLE) PlaybackStateCompat.ACTION_PAUSE
        else PlaybackStateCompat.ACTION_PLAY
        // Seeking is offered only for a non-empty timeline whose current window is seekable.
        if (!player.currentTimeline.isEmpty && player.isCurrentWindowSeekable) {
            actions = actions or PlaybackStateCompat.ACTION_SEEK_TO
        }
        playbackPreparer?.let { actions = actions or it.getSupportedPrepareActions() }
        queueNavigator?.let { actions = actions or it.getSupportedQueueNavigatorActions(player) }
        return actions
    }

    /**
     * Metadata of the current window from the queue navigator's description; the description's
     * extras are carried over, and the player's duration once it is known.
     */
    private fun invalidateMediaSessionMetadata() {
        val player = this.player
        val navigator = queueNavigator
        // Empty metadata clears the previous item from the session.
        if (player == null || navigator == null || player.currentTimeline.isEmpty) {
            mediaSession.setMetadata(MediaMetadataCompat.Builder().build())
            return
        }
        // A navigator that throws still gives metadata, with only the duration.
        val description = try {
            navigator.getMediaDescription(player, player.currentWindowIndex)
        } catch (e: RuntimeException) {
            null
        }
        val builder = MediaMetadataCompat.Builder()
        // Extras go in first, so the description's own fields below replace the same keys. Int
        // becomes long; values of other types are left out.
        description?.extras?.let { extras ->
            for (key in extras.keySet()) {
                when (val value = extras.get(key)) {
                    is String -> builder.putString(key, value)
                    is CharSequence -> builder.putText(key, value)
                    is Long -> builder.putLong(key, value)
                    is Int -> builder.putLong(key, value.toLong())
                    is android.graphics.Bitmap -> builder.putBitmap(key, value)
                }
            }
        }
        if (description != null) {
            description.mediaId?.let { builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it) }
            description.title?.let {
                // The title goes in as both title and display title.
                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, it.toString())
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, it.toString())
            }
            description.subtitle?.let {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, it.toString())
            }
            description.description?.let {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, it.toString())
            }
            description.iconBitmap?.let { builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, it) }
            description.iconUri?.let {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it.toString())
            }
            description.mediaUri?.let {
                builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, it.toString())
            }
        }
        // No duration during an ad or while it is still unknown.
        if (!player.isPlayingAd && player.duration != C.TIME_UNSET) {
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.duration)
        }
        mediaSession.setMetadata(builder.build())
    }

    private inner class PlayerListener : Player.EventListener {
        override fun onEvents(player: Player, events: Player.Events) {
            // Metadata is redone only when the item, timeline, position or state changed; the
            // playback state after every batch of events.
            if (events.contains(Player.EVENT_TIMELINE_CHANGED) ||
                events.contains(Player.EVENT_POSITION_DISCONTINUITY) ||
                events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION) ||
                events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED)
            ) {
                invalidateMediaSessionMetadata()
            }
            invalidateMediaSessionPlaybackState()
        }
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {

        override fun onPlay() {
            val player = player ?: return
            // Idle: prepared first, through the preparer when there is one, before play is set.
            if (player.playbackState == Player.STATE_IDLE) {
                val preparer = playbackPreparer
                if (preparer != null) preparer.onPrepare(true) else controlDispatcher.dispatchPrepare(player)
            } else if (player.playbackState == Player.STATE_ENDED) {
                // Ended: back to the default position of the current window, so play starts it
                // again.
                controlDispatcher.dispatchSeekTo(player, player.currentWindowIndex, C.TIME_UNSET)
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true)
        }

        override fun onPause() {
            player?.let { controlDispatcher.dispatchSetPlayWhenReady(it, false) }
        }

        override fun onSeekTo(pos: Long) {
            player?.let { controlDispatcher.dispatchSeekTo(it, it.currentWindowIndex, pos) }
        }

        override fun onStop() {
            // Stops without resetting, so the player keeps its items.
            player?.let { controlDispatcher.dispatchStop(it, false) }
        }

        override fun onSetRepeatMode(mediaSessionRepeatMode: Int) {
            val player = player ?: return
            val repeatMode = when (mediaSessionRepeatMode) {
                PlaybackStateCompat.REPEAT_MODE_ONE -> Player.REPEAT_MODE_ONE
                // The player has no group repeat, so GROUP maps to ALL.
                PlaybackStateCompat.REPEAT_MODE_ALL, PlaybackStateCompat.REPEAT_MODE_GROUP -> Player.REPEAT_MODE_ALL
                else -> Player.REPEAT_MODE_OFF
            }
            controlDispatcher.dispatchSetRepeatMode(player, repeatMode)
        }

        override fun onSkipToNext() {
            val player = player ?: return
            // Without a queue navigator, skipping does nothing.
            queueNavigator?.onSkipToNext(player, controlDispatcher)
        }

        override fun onSkipToPrevious() {
            val player = player ?: return
            queueNavigator?.onSkipToPrevious(player, controlDispatcher)
        }

        override fun onCustomAction(action: String, extras: Bundle?) {
            val player = player ?: return
            // The first provider that takes the action wins; if none does, nothing changes. The
            // state is republished since the action may change it.
            for (provider in customActionProviders) {
                if (provider.onCustomAction(player, controlDispatcher, action, extras)) {
                    invalidateMediaSessionPlaybackState()
                    return
                }
            }
        }

        override fun onCommand(command: String, extras: Bundle?, cb: ResultReceiver?) {
            val player = player ?: return
            // Commands go only to the preparer and get no answer without one.
            playbackPreparer?.onCommand(player, controlDispatcher, command, extras, cb)
        }

        override fun onPrepare() {
            // The prepare calls pass false and the play calls below pass true, so only play starts
            // playback once prepared.
            playbackPreparer?.onPrepare(false)
        }

        override fun onPrepareFromMediaId(mediaId: String, extras: Bundle?) {
            playbackPreparer?.onPrepareFromMediaId(mediaId, false, extras)
        }

        override fun onPrepareFromSearch(query: String, extras: Bundle?) {
            playbackPreparer?.onPrepareFromSearch(query, false, extras)
        }

        override fun onPrepareFromUri(uri: Uri, extras: Bundle?) {
            playbackPreparer?.onPrepareFromUri(uri, false, extras)
        }

        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
            playbackPreparer?.onPrepareFromMediaId(mediaId, true, extras)
        }

        override fun onPlayFromSearch(query: String, extras: Bundle?) {
            playbackPreparer?.onPrepareFromSearch(query, true, extras)
        }

        override fun onPlayFromUri(uri: Uri, extras: Bundle?) {
            playbackPreparer?.onPrepareFromUri(uri, true, extras)
        }
    }
}
