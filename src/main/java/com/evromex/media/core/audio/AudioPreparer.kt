/*
 * Prepares ExoPlayer playback for a media session from an IMultiBackAudioInformation passed in the
 * extras of a prepare-from-URI request. onPrepareFromUri stores that item as the current one and
 * hands it to prepareMediaItem. A main-thread coroutine then picks artwork, loading it with Glide
 * on the IO dispatcher, and passes the built media item to whenMediaItemPrepared. That step
 * applies the module's repeat and speed settings, resumes from the saved position and prepares the
 * player. playNext and playPrevious ask the module's data source, on IO, for a neighbouring item
 * and rerun the same chain, while a missing or non-audio item triggers a stop broadcast instead.
 */
package com.evromex.media.core.audio

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evromex.media.core.MediaType
import com.evromex.media.core.R
import com.evromex.media.core.audio.datasource.AudioDataSource
import com.evromex.media.core.internal.toMediaItem
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Of the prepare callbacks, only onPrepareFromUri starts playback.
 */
internal class AudioPreparer(
    private val context: Context,
    private val player: ExoPlayer
) : MediaSessionConnector.PlaybackPreparer {

    /**
     * Shared by every ProgressiveMediaSource built in whenMediaItemPrepared; the null listener
     * means no transfer events are reported.
     */
    private val dataSourceFactory =
        DefaultDataSourceFactory(context, "example.audio", null)
    /**
     * Later steps read this with !!, so it must stay non-null from the check in prepareMediaItem
     * onward.
     */
    private var currentBackAudio : IMultiBackAudioInformation? = null
    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the others, and the Main
     * dispatcher makes coroutine bodies run on the main thread, where the player is touched.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    override fun onPrepare(playWhenReady: Boolean) {}

    /**
     * Returning false tells the connector that no custom command is handled here.
     */
    override fun onCommand(
        player: Player,
        controlDispatcher: ControlDispatcher,
        command: String,
        extras: Bundle?,
        cb: ResultReceiver?
    ): Boolean = false

    /**
     * Bitwise or of six action flags, advertised to controllers as a single mask.
     */
    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PREPARE_FROM_URI or
                PlaybackStateCompat.ACTION_PLAY_FROM_URI

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {

    }

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
        val mediaItem = extras?.getParcelable<IMultiBackAudioInformation>("mediaItem")

        // Without an item in the extras there is nothing to play, so playback is stopped by
        // broadcast.
        if (mediaItem == null) {
            stopPlaying()
        }

        if (mediaItem != null) {
            currentBackAudio = mediaItem
            prepareMediaItem(playWhenReady)
        }

    }

    private fun prepareMediaItem(playWhenReady: Boolean) {

        if (currentBackAudio == null) {
            stopPlaying()
            return
        }

        // The data source is told about the item before the media type check, so non-audio items
        // also reach it.
        onDataLoaded()

        if (currentBackAudio!!.mediaType() != MediaType.AUDIO) {
            stopPlaying()
            return
        }

        // Prefer the icon loaded from its uri, then the bundled bitmap, then no artwork at all
        serviceScope.launch {
            // If the Glide load fails and resolveUri returns null, the bundled bitmap is tried
            // next.
            if (currentBackAudio!!.mediaIconUri() != null) {
                val bitmap =
                    resolveUri(currentBackAudio!!.mediaIconUri()!!)
                if (bitmap != null) {
                    // When toMediaItem returns null, nothing is prepared and the player keeps its
                    // previous state.
                    currentBackAudio!!.toMediaItem(bitmap)?.let {
                        whenMediaItemPrepared(
                            it,
                            playWhenReady
                        )
                    }
                } else {
                    if (currentBackAudio!!.mediaIconBitmap() != null) {
                        currentBackAudio!!.toMediaItem(
                            currentBackAudio!!.mediaIconBitmap()
                        )?.let { whenMediaItemPrepared(it, playWhenReady) }
                    } else {
                        currentBackAudio!!.toMediaItem()
                            ?.let { whenMediaItemPrepared(it, playWhenReady) }
                    }

                }
            } else {
                if (currentBackAudio!!.mediaIconBitmap() != null) {
                    currentBackAudio!!.toMediaItem(
                        currentBackAudio!!.mediaIconBitmap()
                    )?.let { whenMediaItemPrepared(it, playWhenReady) }
                } else {
                    currentBackAudio!!.toMediaItem()?.let {
                        whenMediaItemPrepared(it, playWhenReady)
                    }
                }

            }
        }
    }

    private fun whenMediaItemPrepared(mediaItem: MediaBrowserCompat.MediaItem, playWhenReady: Boolean) {
        // With no registered module or no configuration, the player keeps its earlier repeat mode
        // and speed.
        val module = AudioModuleRegistration.lookUp(currentBackAudio!!.moduleKey())
        module?.configuration()?.let {

            // Only OFF and ONE are mapped, so any other value, such as REPEAT_MODE_ALL, leaves the
            // repeat mode unchanged.
            when (it.getRepeatMode()) {
                Player.REPEAT_MODE_OFF -> player.repeatMode = Player.REPEAT_MODE_OFF
                Player.REPEAT_MODE_ONE -> player.repeatMode = Player.REPEAT_MODE_ONE
            }

            val parameter = PlaybackParameters(it.speed.speed)
            player.playbackParameters = parameter
        }

        // The description is attached as the source tag; mediaUri() must be non-null or !! throws.
        val source = ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .setTag(mediaItem.description).createMediaSource(currentBackAudio!!.mediaUri()!!)

        // For example, a mediaPosition of 30000 seeks to 30000 ms and prepares with resetPosition
        // false so that position is kept, while 0 prepares from the start.
        var resetPosition = true
        //continue play if need
        val position = currentBackAudio!!.mediaPosition()
        if (position > 0) {
            player.seekTo(position)
            resetPosition = false
        }

        player.playWhenReady = playWhenReady
        // The third argument resets player state, clearing the previous playlist and errors.
        player.prepare(source, resetPosition, true)
    }

    /**
     * submit(144, 144) returns a future whose get() blocks, hence the IO context; any exception is
     * printed and yields null.
     */
    private suspend fun resolveUri(uri: Uri): Bitmap? {
        return withContext(Dispatchers.IO) {
            var result: Bitmap? = null
            try {
                val future = Glide
                    .with(context)
                    .applyDefaultRequestOptions(
                        RequestOptions()
                            .fallback(R.drawable.exo_controls_next)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    ).asBitmap()
                    .load(uri)
                    .submit(144, 144)
                result = future.get()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            result
        }
    }

    /**
     * Playback is stopped through a broadcast action that a receiver elsewhere handles, not
     * through the player directly.
     */
    private fun stopPlaying() {
        val intent = Intent().apply {
            action = "stop_audio_back_playing_action"
        }

        context.sendBroadcast(intent)
    }

    /**
     * Gives the module's data source the current item together with the player; with no module or
     * data source this does nothing.
     */
    private fun onDataLoaded() {
        currentBackAudio?.let {
            val module = AudioModuleRegistration.lookUp(it.moduleKey())
            module?.dataSource()?.onDataLoaded(it, player)
        }
    }

    /**
     * Nothing happens when hasNext is false; otherwise the item is loaded off the main thread and
     * prepared with playWhenReady true.
     */
    fun playNext() {
        currentBackAudio?.let {
            if (!it.hasNext()) return
            val module = AudioModuleRegistration.lookUp(it.moduleKey())
            serviceScope.launch {
                val dataSource = module?.dataSource()
                // currentBackAudio is read when the coroutine runs, not the item captured at the
                // hasNext check.
                val next = loadNext(dataSource, currentBackAudio)
                next?.let { information ->
                    currentBackAudio = information
                    prepareMediaItem(true)
                }
            }
        }
    }

    fun playPrevious() {
        currentBackAudio?.let {
            if (!it.hasPrev()) return
            val module = AudioModuleRegistration.lookUp(it.moduleKey())
            serviceScope.launch {
                val dataSource = module?.dataSource()
                val prev = loadPrev(dataSource, currentBackAudio)
                prev?.let { information ->
                    currentBackAudio = information
                    prepareMediaItem(true)
                }
            }
        }
    }

    /**
     * Returns null when there is no data source, which leaves playback unchanged.
     */
    private suspend fun loadPrev(dataSource: AudioDataSource?, currentBackAudio: IMultiBackAudioInformation?) =
        withContext(Dispatchers.IO) {
            dataSource?.loadPrevMediaItem(currentBackAudio)
        }

    private suspend fun loadNext(dataSource: AudioDataSource?, currentBackAudio: IMultiBackAudioInformation?) =
        withContext(Dispatchers.IO) {
            dataSource?.loadNextMediaItem(currentBackAudio)
        }
}
