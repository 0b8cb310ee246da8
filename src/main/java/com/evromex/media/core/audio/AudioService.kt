/*
 * Runs background audio as a media browser service, driven by a lazily created ExoPlayer. onCreate
 * builds an active media session and an AudioPreparer. It then builds a notification manager and a
 * MediaSessionConnector that routes session commands (speed and termination actions, skip
 * next/previous) to the player and preparer. Player state changes drive the notification, and
 * isForegroundService is shared by the notification listener, which promotes the service, and
 * stop(), which demotes and ends it. stop() runs when the notification is cancelled or the
 * "stop_audio_back_playing_action" broadcast arrives. onDestroy releases the receiver, session and
 * player in that order.
 */
package com.evromex.media.core.audio

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import com.evromex.media.core.MediaPlayerProvider
import com.evromex.media.core.audio.action.SpeedActionProvider
import com.evromex.media.core.audio.action.TerminationActionProvider
import com.evromex.media.core.audio.notification.CNotificationManager
import com.evromex.media.core.audio.notification.CustomPlayerNotificationManager
import com.evromex.media.core.audio.notification.NotificationProxyActivity
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

class AudioService : MediaBrowserServiceCompat() {
    /**
     * Guards promotion so startForeground runs once per foreground period; cleared by stop() and
     * by a paused ready state.
     */
    private var isForegroundService = false

    private lateinit var stopServiceReceiver: StopServiceReceiver

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var notificationManager: CNotificationManager

    /**
     * Assigned in onCreate, so the ?. calls below do nothing before that.
     */
    private var preparer: AudioPreparer? = null

    private val simplePlayerEventListener = SimplePlayerEventListener()

    /**
     * 创建播放器
     */
    private val exoPlayer: ExoPlayer by lazy {
        // Created on first access, which is in onCreate when the preparer is built; the listener
        // is attached once here so every state change reaches SimplePlayerEventListener.
        MediaPlayerProvider.provideExoPlayer(this).apply {
            addListener(simplePlayerEventListener)
        }
    }

    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        try {
            // Detaching lets a result be sent later; no children are sent from this method.
            result.detach()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        // Every client gets the same root, id "@empty@" with no extras, whatever its package or
        // uid.
        return BrowserRoot("@empty@", null)
    }

    override fun onCreate() {
        super.onCreate()
        // Tapping the session or notification opens NotificationProxyActivity in a new, cleared
        // task.
        val notificationIntent = Intent(this, NotificationProxyActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0)
        mediaSession = MediaSessionCompat(this, "KAudioService").apply {
            isActive = true
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setSessionActivity(pendingIntent)
        }
        // Publishing the token lets browser clients, such as AudioServiceConnection, build a
        // controller after connecting.
        sessionToken = mediaSession.sessionToken

        // Must precede the notification manager and connector, which both receive this preparer.
        preparer = AudioPreparer(this, exoPlayer)

        notificationManager = CNotificationManager(
            this,
            mediaSession.sessionToken,
            preparer,
            PlayerNotificationListener()
        )
        MediaSessionConnector(mediaSession).apply {
            setCustomActionProviders(
                SpeedActionProvider(),
                TerminationActionProvider(notificationManager)
            )
            setPlayer(exoPlayer)
            setPlaybackPreparer(preparer)
            setQueueNavigator(CustomQueueNavigator(mediaSession))
        }

        // Shows a notification for the player's current state right away, before any state change
        // arrives.
        notificationManager.showNotification(exoPlayer)
        // Listens for the broadcast that AudioServiceConnection.stopBackAudio sends.
        stopServiceReceiver = StopServiceReceiver().also {
            registerReceiver(it, IntentFilter().apply {
                addAction("stop_audio_back_playing_action")
            })
        }
    }

    private inner class CustomQueueNavigator(mediaSessionCompat: MediaSessionCompat) :
        TimelineQueueNavigator(mediaSessionCompat) {
        private var window = Timeline.Window()

        override fun getMediaDescription(
            player: Player,
            windowIndex: Int
        ): MediaDescriptionCompat {
            // Each timeline window's tag must be a MediaDescriptionCompat, or this cast throws.
            return player.currentTimeline.getWindow(windowIndex, window).tag as MediaDescriptionCompat
        }

        /**
         * Skipping is handed to the preparer instead of moving within the player's timeline.
         */
        override fun onSkipToNext(player: Player, controlDispatcher: ControlDispatcher) {
            preparer?.playNext()
        }

        override fun onSkipToPrevious(player: Player, controlDispatcher: ControlDispatcher) {
            preparer?.playPrevious()
        }

        override fun getSupportedQueueNavigatorActions(player: Player): Long {
            // Skip next and previous are always advertised, even at the ends of the queue.
            return super.getSupportedQueueNavigatorActions(player) or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        }
    }

    /**
     * stopForeground(true) also removes the notification; the flag is reset before stopping so a
     * later notification can promote again.
     */
    private fun stop() {
        stopForeground(true)
        isForegroundService = false
        stopSelf()
        TimeTerminationHelper.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopServiceReceiver.takeIf { it != null }?.let {
            unregisterReceiver(it)
        }
        mediaSession.apply {
            isActive = false
            release()
        }
        Log.i("AudioService", "onDestroy: ")
        exoPlayer.removeListener(simplePlayerEventListener)
        exoPlayer.release()
    }

    private inner class PlayerNotificationListener :
        CustomPlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            // Only an ongoing notification promotes, and only while not already in the foreground.
            if (ongoing && !isForegroundService) {
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(applicationContext, this@AudioService.javaClass)
                )
                startForeground(notificationId, notification)
                isForegroundService = true
            }
        }

        /**
         * Any cancellation, whether or not the user dismissed it, stops the service.
         */
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            stop()
        }
    }

    private inner class StopServiceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "stop_audio_back_playing_action" -> stop()
            }
        }
    }

    private inner class SimplePlayerEventListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Log.d("PlayerEventListener","onPlayerStateChanged: $playbackState")
            when (playbackState) {
                // Both states refresh the notification; a ready but paused player leaves the
                // foreground with stopForeground(false), keeping the notification visible, and the
                // reset flag lets the next ongoing notification promote again.
                Player.STATE_BUFFERING, Player.STATE_READY -> {
                    notificationManager.showNotification(exoPlayer)
                    if (playbackState == Player.STATE_READY) {
                        // 当处于暂停状态是降低级别
                        if (!playWhenReady) {
                            stopForeground(false)
                            isForegroundService = false
                        }
                    }
                }
                Player.STATE_ENDED -> {
                    // Auto-advance happens only with repeat off; with a repeat mode set, the
                    // preparer is not asked.
                    if (exoPlayer.repeatMode == Player.REPEAT_MODE_OFF) {
                        // 播放下一首
                        preparer?.playNext()
                    }
                }
                else -> {
                    // The remaining state, STATE_IDLE, hides the notification.
                    notificationManager.hideNotification()
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
        }
    }
}
