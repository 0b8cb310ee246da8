/*
 * Client-side singleton that connects a MediaBrowserCompat to AudioService as soon as it is built
 * and exposes the session through LiveData. Once connected, a MediaControllerCompat is built from
 * the browser's session token, and its callback posts playback state and metadata, replacing null
 * values with the placeholder constants. Until then, mediaController, transportControls and
 * currentPlayback() are null.
 */
package com.evromex.media.core.audio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

class AudioServiceConnection private constructor(private val context: Context, serviceComponent: ComponentName) {
    /**
     * Starts false; postValue delivers values on the main thread later, not at once.
     */
    private val connected = MutableLiveData<Boolean>().apply { postValue(false) }
    var mediaController: MediaControllerCompat? = null
    private val mediaBrowser: MediaBrowserCompat
    val playbackState : MutableLiveData<PlaybackStateCompat> = MutableLiveData<PlaybackStateCompat>().apply {
        postValue(EMPTY_PLAYBACK_STATE)
    }
    val nowPlaying : MutableLiveData<MediaMetadataCompat> = MutableLiveData<MediaMetadataCompat>().apply {
        postValue(NOTHING_PLAYING)
    }

    init {
        // connect() is asynchronous; the outcome arrives through InnerConnectionCallback.
        mediaBrowser = MediaBrowserCompat(context, serviceComponent, InnerConnectionCallback(context),null).apply {
            connect()
        }
    }

    val isConnected: MutableLiveData<Boolean> get() = connected

    val transportControls: MediaControllerCompat.TransportControls? get() = mediaController?.transportControls

    fun currentPlayback(): PlaybackStateCompat? = mediaController?.playbackState

    private inner class InnerConnectionCallback(val context: Context) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken)
            mediaController?.registerCallback(MediaControllerCallback())
            isConnected.postValue(true)
        }

        override fun onConnectionFailed() {
            isConnected.postValue(false)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state becomes EMPTY_PLAYBACK_STATE, so observers never receive null.
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Null metadata, or metadata without a media id, is replaced by NOTHING_PLAYING.
            nowPlaying.postValue(metadata?.let {
                if (it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) it else NOTHING_PLAYING
            } ?: NOTHING_PLAYING)
        }
    }

    companion object {
        @Volatile
        private var instance : AudioServiceConnection? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?:
        synchronized(this) {
            instance ?: AudioServiceConnection(context, ComponentName(context, AudioService::class.java)).also { instance = it }
        }
    }

    /**
     * AudioService's StopServiceReceiver handles this action by calling stop().
     */
    fun stopBackAudio() {
        Intent("stop_audio_back_playing_action").also {
            context.sendBroadcast(it)
        }
    }
}
