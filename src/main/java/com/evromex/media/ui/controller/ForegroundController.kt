/*
 * Plays a single item directly on an ExoPlayer from MediaPlayerProvider instead of through a media
 * service. applyAudioData sends a broadcast and then prepares the source, and the inner
 * SimpleEvent listener turns player state changes into play/pause and duration callbacks. stop,
 * also reached from onDestroy, detaches the listener and releases the player.
 */
package com.evromex.media.ui.controller

import android.content.Context
import android.content.Intent

import com.evromex.media.core.IMultiMediaInformation
import com.evromex.media.core.MediaPlayerProvider
import com.evromex.media.core.audio.SPEED
import com.evromex.media.core.internal.exo.prepareMediaSource
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class ForegroundController(private val context: Context) : AudioController<IMultiMediaInformation> {

    private val player: ExoPlayer = MediaPlayerProvider.provideExoPlayer(context)
    private val eventListener = SimpleEvent()
    var playStatusChangedListener: OnPlayStatusChangedListener? = null
    var mediaMetadataChangedListener: OnMediaMetadataChangedListener? = null

    init {
        player.addListener(eventListener)
    }

    override fun applyAudioData(data: IMultiMediaInformation?) {
        // The broadcast goes out on every call, null data included, before the source is prepared.
        val pauseIntent = Intent("stop_audio_back_playing_action")
        context.sendBroadcast(pauseIntent)
        player.prepareMediaSource(context, data)
    }

    override fun onDestroy() {
        stop()
    }

    override fun isBackGround(): Boolean = false

    override fun play() {
        player.playWhenReady = true
    }

    override fun pause() {
        player.playWhenReady = false
    }

    override fun next() {

    }

    override fun prev() {

    }

    /**
     * After release the ExoPlayer cannot be used again, so this controller is not meant to be
     * reused.
     */
    override fun stop() {
        player.removeListener(eventListener)
        player.stop()
        player.release()
    }

    override fun seekTo(position: Long) {
        player.seekTo(position)
    }

    override fun isPlaying(): Boolean = player.isPlaying

    override fun changeSpeed(block: (SPEED) -> Unit) {

    }

    override fun getSpeed(): SPEED {
        return SPEED.SPEED_100
    }

    override fun changeRepeatMode(block: (Int) -> Unit) {
    }

    override fun getRepeatMode(): Int {
        return Player.REPEAT_MODE_OFF
    }

    override fun getCurrentProgress(block: (Long, Long) -> Unit) {
        // Reads positions straight from the player, with no extrapolation.
        block(player.currentPosition, player.bufferedPosition)
    }

    inner class SimpleEvent : Player.EventListener {
        /**
         * Reports playing only in STATE_READY with playWhenReady, so buffering with playWhenReady
         * true reports false. Duration is sent in READY or BUFFERING and can be C.TIME_UNSET while
         * the length is unknown.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_READY && playWhenReady) {
                playStatusChangedListener?.onPlayPauseStatusChanged(true)
            } else {
                playStatusChangedListener?.onPlayPauseStatusChanged(false)
            }
            if (playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING) {
                mediaMetadataChangedListener?.onDurationChanged(player.duration)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
        }
    }

}
