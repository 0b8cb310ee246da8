/*
 * Drives playback in a media service through a session connection from SessionInjector, and relays
 * the service's state to UI listeners. applyAudioData uses the connection state and what is
 * already playing to decide whether to prepare a new item, then calls onStart. onStart subscribes
 * the two inner observers to the connection's playbackState and nowPlaying LiveData, and they
 * forward play/pause, metadata and duration changes to the public listener fields. Speed and
 * repeat mode are kept in the configuration of the audio module found by the current item's module
 * key, and are pushed to the service through transport controls. onDestroy must be called to
 * unregister the observers added with observeForever.
 */
package com.evromex.media.ui.controller

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.evromex.media.core.audio.AudioModuleRegistration
import com.evromex.media.core.audio.EMPTY_PLAYBACK_STATE
import com.evromex.media.core.audio.IAudioConfiguration
import com.evromex.media.core.audio.IMultiBackAudioInformation
import com.evromex.media.core.audio.NOTHING_PLAYING
import com.evromex.media.core.audio.SPEED
import com.evromex.media.core.audio.SessionInjector
import com.evromex.media.core.audio.TimeTerminal
import com.evromex.media.core.audio.TimeTerminationHelper
import com.evromex.media.core.audio.extension.updatePlayPause
import com.google.android.exoplayer2.Player

class BackGroundController(private val context: Context) : AudioController<IMultiBackAudioInformation> {

    private val connection = SessionInjector.provideMediaSessionConnection(context)
    /**
     * Last item passed to applyAudioData, even when null; changeSpeed, getSpeed and the
     * repeat-mode methods look up the audio module through it.
     */
    private var current: IMultiBackAudioInformation? = null
    var mediaMetadataChangedListener: OnMediaMetadataChangedListener? = null
    var playStatusChangedListener: OnPlayStatusChangedListener? = null
    private val playbackObserver = AudioBarPlaybackObserver()
    private val metadataObserver = AudioBarMetadataObserver()
    /**
     * Media id of the most recently prepared item; the metadata observer skips onMetadataChanged
     * for metadata carrying this id.
     */
    private var currentMediaId: String? = null
    /**
     * Observer registered by whenReady, held so onDestroy can remove it from isConnected.
     */
    private var observer: ServiceConnectedObserver? = null
    /**
     * Set by onStart so the playback and metadata observers are added at most once.
     */
    private var observed: Boolean = false

    /**
     * Hands the timer to TimeTerminationHelper with the application context, while cancelAlarmTime
     * goes through the service instead.
     */
    fun setAlarmTime(timeTerminal: TimeTerminal) {
        TimeTerminationHelper.startTimeTask(context.applicationContext, timeTerminal)
    }

    /**
     * Sends a custom action with no extras to the service; does nothing when transportControls is
     * null.
     */
    fun cancelAlarmTime() {
        connection.transportControls?.sendCustomAction("ACTION_TERMINAL", null)
    }

    /**
     * A null item is still stored as current but starts nothing. Before the service connects,
     * preparing and observing wait for the connection. When connected with nothing playing, or
     * with the session neither playing nor buffering, the item is prepared. While playing or
     * buffering, the media id decides: the same id only starts observing, so playback goes on
     * without a restart, and a different id pauses the old item before preparing the new one.
     */
    override fun applyAudioData(audioInfo: IMultiBackAudioInformation?) {
        current = audioInfo
        audioInfo?.let {
            if (!checkServiceConnected()) {
                whenReady {
                    prepareDataSource(audioInfo, audioInfo.autoPlay())
                    onStart()
                }
            } else {
                val mediaItem = connection.nowPlaying.value ?: NOTHING_PLAYING
                if (mediaItem == NOTHING_PLAYING) {
                    prepareDataSource(audioInfo, audioInfo.autoPlay())
                    onStart()
                } else {
                    val playbackState = connection.currentPlayback()
                    val playing = playbackState?.state == PlaybackStateCompat.STATE_BUFFERING
                            || playbackState?.state == PlaybackStateCompat.STATE_PLAYING
                    if (playing) {
                        val itemMediaId = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                        if (itemMediaId == audioInfo.mediaId()) {
                            onStart()
                        } else {
                            if (playing) {
                                connection.transportControls?.pause()
                            }
                            prepareDataSource(audioInfo, audioInfo.autoPlay())
                            onStart()
                        }
                    } else {
                        prepareDataSource(audioInfo, audioInfo.autoPlay())
                        onStart()
                    }
                }
            }
        }
    }

    /**
     * Records the media id before sending, then gives the service the item under the key mediaItem
     * with its URI, playing at once when autoPlay is true and only preparing otherwise. The cast
     * throws ClassCastException for an implementation that is not Parcelable. While
     * transportControls is null nothing is sent, but currentMediaId still changes.
     */
    internal fun prepareDataSource(backAudioItem: IMultiBackAudioInformation, autoPlay: Boolean) {
        currentMediaId = backAudioItem.mediaId()
        val bundle = Bundle()
        bundle.putParcelable("mediaItem", backAudioItem as Parcelable)
        if (autoPlay) connection.transportControls?.playFromUri(backAudioItem.mediaUri(), bundle)
        else connection.transportControls?.prepareFromUri(backAudioItem.mediaUri(), bundle)
    }

    /**
     * A connection state that was never set counts as not connected.
     */
    fun checkServiceConnected(): Boolean = connection.isConnected.value ?: false

    /**
     * When already connected the block is not run here, so callers check checkServiceConnected
     * first. The observer stays registered, so the block runs again on every later true value
     * until onDestroy removes it.
     */
    fun whenReady(block: () -> Unit) {
        connection.isConnected.apply {
            // A never-set or false connection state registers the block, so it runs once the
            // service connects.
            if (value != true) addConnectionObserver(this, block)
        }
    }

    /**
     * Replaces any earlier observer held in the field; observeForever keeps it registered
     * regardless of any lifecycle until it is removed.
     */
    private fun addConnectionObserver(liveData: MutableLiveData<Boolean>, block: () -> Unit) {
        observer = ServiceConnectedObserver(block)
        liveData.observeForever(observer!!)
    }


    /*
     * 添加数据观察者
     */

    fun onStart() {
        if (observed) return
        observed = true
        // observeForever delivers the current value at once if one is set, so listeners get the
        // present state on start.
        connection.playbackState.observeForever(playbackObserver)
        connection.nowPlaying.observeForever(metadataObserver)
    }

    /**
     * Removes all three observers; removing one that was never added has no effect.
     */
    override fun onDestroy() {
        connection.playbackState.removeObserver(playbackObserver)
        connection.nowPlaying.removeObserver(metadataObserver)
        observer?.apply {
            connection.isConnected.removeObserver(this)
        }
    }


    /**
     * This and the transport methods below drop the command silently while transportControls is
     * null.
     */
    override fun play() {
        connection.transportControls?.play()
    }

    override fun pause() {
        connection.transportControls?.pause()
    }

    override fun next() {
        connection.transportControls?.skipToNext()
    }

    override fun prev() {
        connection.transportControls?.skipToPrevious()
    }

    override fun stop() {
        connection.transportControls?.stop()
    }


    override fun seekTo(position: Long) {
        connection.transportControls?.seekTo(position)
    }

    /**
     * Advances to the next SPEED constant in declaration order and reports it through block. For
     * the last constant, ordinal + 1 equals the number of constants, so the modulo wraps back to
     * index 0. Nothing happens, and block is not called, when there is no current item, registered
     * module or configuration.
     */
    override fun changeSpeed(block: (SPEED) -> Unit) {
        current?.let {
            val audioModule = AudioModuleRegistration.lookUp(it.moduleKey())
            audioModule?.let {
                it.configuration()?.apply {
                    val nextSpeed = SPEED.values()[(speed.ordinal + 1) % SPEED.values().size]
                    updateSpeed(this, nextSpeed)
                    block(nextSpeed)
                }
            }
        }
    }

    /**
     * Falls back to SPEED_100 when no current item, module or configuration is found.
     */
    override fun getSpeed(): SPEED =
            current?.let {
                val audioModule = AudioModuleRegistration.lookUp(it.moduleKey())
                audioModule?.configuration()?.speed
            } ?: SPEED.SPEED_100

    /**
     * Stores the speed in the module configuration first, then sends its float value under
     * audio_speed; without transport controls only the stored value changes.
     */
    private fun updateSpeed(audioConfiguration: IAudioConfiguration, speed: SPEED) {
        audioConfiguration.configSpeed(speed)
        val transportControls = connection.transportControls
        if (transportControls != null) {
            val bundle = Bundle()
            bundle.putFloat("audio_speed", speed.speed)
            transportControls.sendCustomAction("ACTION_EXO_SPEED_CHANGE", bundle)
        }
    }

    /**
     * Toggles the current mode through updateRepeatMode, using the same item, module and
     * configuration lookup as changeSpeed.
     */
    override fun changeRepeatMode(block: (Int) -> Unit) {
        current?.let {
            val audioModule = AudioModuleRegistration.lookUp(it.moduleKey())
            audioModule?.let {
                it.configuration()?.apply {
                    updateRepeatMode(this, getRepeatMode(), block)
                }
            }
        }
    }

    /**
     * Returns 0, the value of Player.REPEAT_MODE_OFF, when the lookup fails.
     */
    override fun getRepeatMode(): Int = current?.let {
        val audioModule = AudioModuleRegistration.lookUp(it.moduleKey())
        audioModule?.configuration()?.getRepeatMode()
    } ?: 0

    /**
     * OFF becomes ONE and ONE becomes OFF; the new mode is saved in the configuration, sent to the
     * session as the matching PlaybackStateCompat mode and reported through block. Any other mode,
     * such as REPEAT_MODE_ALL, changes nothing and block is not called.
     */
    private fun updateRepeatMode(audioConfiguration: IAudioConfiguration, repeatMode: Int, block: (Int) -> Unit) {
        when (repeatMode) {
            Player.REPEAT_MODE_OFF -> {
                //one
                audioConfiguration.configRepeatMode(Player.REPEAT_MODE_ONE)
                val transportControls = connection.transportControls
                if (transportControls != null) transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
                block(Player.REPEAT_MODE_ONE)
            }
            Player.REPEAT_MODE_ONE -> {
                //none
                audioConfiguration.configRepeatMode(Player.REPEAT_MODE_OFF)
                val transportControls = connection.transportControls
                if (transportControls != null) {
                    transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
                }
                block(Player.REPEAT_MODE_OFF)
            }
        }
    }

    /**
     * Reports false before the service connects, whatever nowPlaying holds.
     */
    fun hasNowPlaying(): Boolean = if (!checkServiceConnected()) false else {
        val mediaItem = connection.nowPlaying.value ?: NOTHING_PLAYING
        Log.d("AudioControllerView", "hasNowPlaying: $mediaItem")
        mediaItem != NOTHING_PLAYING
    }

    fun getNowPlaying(): MediaMetadataCompat? = connection.nowPlaying.value

    override fun getCurrentProgress(block: (Long, Long) -> Unit) {
        // Returns without calling block when there is no playback state or it is
        // EMPTY_PLAYBACK_STATE.
        connection.currentPlayback()?.apply {
            if (this == EMPTY_PLAYBACK_STATE) return
            // Only STATE_PLAYING extrapolates: position 10000 ms, last update 2000 ms ago and
            // speed 1.5 give 10000 + 2000 × 1.5 = 13000 ms. Other states report the stored
            // position.
            val currentDuration = if (state == PlaybackStateCompat.STATE_PLAYING) {
                // Calculate the elapsed time between the last position update and now and unless
                // paused, we can assume (delta * speed) + current position is approximately the
                // latest position.
                val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
                (this.position + timeDelta * playbackSpeed).toLong()
            } else {
                this.position
            }
            val bufferPosition = bufferedPosition
            block(currentDuration, bufferPosition)
        }
    }

    override fun isPlaying(): Boolean {
        // Buffering counts as playing, as in applyAudioData; a missing playback state counts as
        // not playing.
        return with(connection.currentPlayback() ?: EMPTY_PLAYBACK_STATE) {
            state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING
        }
    }

    /**
     * Runs block on each true connection value and ignores false and null.
     */
    private class ServiceConnectedObserver(val block: () -> Unit) : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            t?.apply {
                if (this) block()
            }
        }

    }

    /**
     * Passes each non-null playback state to updatePlayPause and forwards the Boolean it yields to
     * playStatusChangedListener.
     */
    internal inner class AudioBarPlaybackObserver : Observer<PlaybackStateCompat> {
        override fun onChanged(player: PlaybackStateCompat?) {
            player?.apply {
                updatePlayPause(this) {
                    playStatusChangedListener?.onPlayPauseStatusChanged(it)
                }
            }
        }
    }


    /**
     * Ignores NOTHING_PLAYING. Metadata is reported only when its media id differs from
     * currentMediaId, so the item this controller prepared is not announced, but an item the
     * service moved to is. Duration is reported on every other update when it is not negative;
     * MediaMetadataCompat.getLong gives 0 for a missing key, so that case reports 0.
     */
    private inner class AudioBarMetadataObserver : Observer<MediaMetadataCompat> {
        override fun onChanged(metadata: MediaMetadataCompat?) {
            metadata?.apply {
                if (this == NOTHING_PLAYING) return
                if (getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != currentMediaId) {
                    mediaMetadataChangedListener?.onMetadataChanged(this)
                }
                val duration = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                if (duration >= 0) {
                    mediaMetadataChangedListener?.onDurationChanged(duration)
                }
            }
        }

    }
}
