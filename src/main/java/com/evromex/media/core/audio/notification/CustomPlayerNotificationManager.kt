package com.evromex.media.core.audio.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.evromex.media.core.audio.AudioPreparer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player

/**
 * Media notification for a player: shows the current item with previous, play/pause and next
 * actions while the player has something to play, and tells its [NotificationListener] when the
 * notification is posted or cancelled. Previous and next go through the preparer's list when one
 * is set.
 */
class CustomPlayerNotificationManager(
    context: Context,
    private val channelId: String,
    private val notificationId: Int,
    private val mediaDescriptionAdapter: MediaDescriptionAdapter,
    private val notificationListener: NotificationListener?
) {

    interface MediaDescriptionAdapter {
        fun getCurrentContentTitle(player: Player): CharSequence
        fun createCurrentContentIntent(player: Player): PendingIntent?
        fun getCurrentContentText(player: Player): CharSequence?
        fun getCurrentLargeIcon(player: Player, callback: BitmapCallback): Bitmap?
    }

    interface NotificationListener {
        fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {}
        fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {}
    }

    /**
     * Hands a large icon loaded later to the notification it was asked for.
     */
    inner class BitmapCallback internal constructor(private val notificationTag: Int) {
        fun onBitmap(bitmap: Bitmap) {
            mainHandler.post {
                // The bitmap is dropped if the player is gone, a newer build asked for an icon, or
                // the notification stopped, so a slow load never shows stale artwork.
                if (player != null && notificationTag == currentNotificationTag && isNotificationStarted) {
                    startOrUpdateNotification(bitmap)
                }
            }
        }
    }

    /**
     * The application context keeps the manager and its receiver from holding on to an activity.
     */
    private val context: Context = context.applicationContext
    private val notificationManager = NotificationManagerCompat.from(this.context)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val playerListener = PlayerListener()
    /**
     * Each instance gets its own id, used in the action strings and as the PendingIntent request
     * code, so one manager's buttons never reach another's receiver.
     */
    private val instanceId = instanceIdCounter++
    private val actionPrevious = "com.evromex.media.prev.$instanceId"
    private val actionPlay = "com.evromex.media.play.$instanceId"
    private val actionPause = "com.evromex.media.pause.$instanceId"
    private val actionNext = "com.evromex.media.next.$instanceId"
    private val actionDismiss = "com.evromex.media.dismiss.$instanceId"
    private val receiver = ActionReceiver()
    private val intentFilter = IntentFilter().apply {
        addAction(actionPrevious)
        addAction(actionPlay)
        addAction(actionPause)
        addAction(actionNext)
        addAction(actionDismiss)
    }

    private var player: Player? = null
    private var preparer: AudioPreparer? = null
    private var mediaSessionToken: MediaSessionCompat.Token? = null
    private var smallIconResourceId = 0
    private var rewindMs = 5000L
    private var fastForwardMs = 15000L
    private var isNotificationStarted = false
    private var currentNotificationTag = 0

    fun setPlayer(player: Player?) {
        // The same player again changes nothing and avoids adding the listener twice.
        if (this.player === player) return
        this.player?.removeListener(playerListener)
        this.player = player
        if (player != null) {
            player.addListener(playerListener)
            invalidate()
        } else {
            // A null player removes the notification, reported as not dismissed by the user.
            stopNotification(false)
        }
    }

    internal fun setPreparer(preparer: AudioPreparer?) {
        this.preparer = preparer
    }

    fun setMediaSessionToken(token: MediaSessionCompat.Token) {
        mediaSessionToken = token
        invalidate()
    }

    fun setSmallIcon(@DrawableRes smallIconResourceId: Int) {
        this.smallIconResourceId = smallIconResourceId
        invalidate()
    }

    fun setRewindIncrementMs(rewindMs: Long) {
        this.rewindMs = rewindMs
    }

    fun setFastForwardIncrementMs(fastForwardMs: Long) {
        this.fastForwardMs = fastForwardMs
    }

    private fun invalidate() {
        // Updates run on the main looper; with no player and no notification there is nothing to
        // refresh.
        if (isNotificationStarted || player != null) {
            mainHandler.post { updateNotification() }
        }
    }

    private fun updateNotification() {
        val player = player ?: return
        // The notification exists only while the player is prepared and has items; idle or an
        // empty timeline removes it.
        if (player.playbackState != Player.STATE_IDLE && !player.currentTimeline.isEmpty) {
            startOrUpdateNotification(null)
        } else {
            stopNotification(false)
        }
    }

    private fun startOrUpdateNotification(largeIcon: Bitmap?) {
        val player = player ?: return
        // Ongoing only while playing or buffering towards play; paused or ended leaves it
        // dismissable and shows the cancel button.
        val ongoing = player.playWhenReady &&
                (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING)
        val builder = NotificationCompat.Builder(context, channelId)
        // The compact view shows only play/pause; its index becomes 1 when previous is added
        // before it.
        var playPauseIndex = 0
        // With a preparer set, previous and next are always shown, since the preparer's list
        // decides rather than the timeline.
        if (player.hasPrevious() || preparer != null) {
            builder.addAction(android.R.drawable.ic_media_previous, "previous", broadcast(actionPrevious))
            playPauseIndex++
        }
        if (ongoing) {
            builder.addAction(android.R.drawable.ic_media_pause, "pause", broadcast(actionPause))
        } else {
            builder.addAction(android.R.drawable.ic_media_play, "play", broadcast(actionPlay))
        }
        if (player.hasNext() || preparer != null) {
            builder.addAction(android.R.drawable.ic_media_next, "next", broadcast(actionNext))
        }
        val style = androidx.media.app.NotificationCompat.MediaStyle()
            .setShowActionsInCompactView(playPauseIndex)
            .setShowCancelButton(!ongoing)
            .setCancelButtonIntent(broadcast(actionDismiss))
        mediaSessionToken?.let { style.setMediaSession(it) }
        var icon = largeIcon
        // Only a build without a bitmap asks the adapter; the new tag makes any load still pending
        // for an earlier build be ignored.
        if (icon == null) {
            currentNotificationTag++
            icon = mediaDescriptionAdapter.getCurrentLargeIcon(player, BitmapCallback(currentNotificationTag))
        }
        builder.setStyle(style)
            .setSmallIcon(if (smallIconResourceId != 0) smallIconResourceId else android.R.drawable.ic_media_play)
            .setContentTitle(mediaDescriptionAdapter.getCurrentContentTitle(player))
            .setContentText(mediaDescriptionAdapter.getCurrentContentText(player))
            .setContentIntent(mediaDescriptionAdapter.createCurrentContentIntent(player))
            .setDeleteIntent(broadcast(actionDismiss))
            .setLargeIcon(icon)
            .setOngoing(ongoing)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        val notification = builder.build()
        notificationManager.notify(notificationId, notification)
        // The receiver is registered once, on the first post, matching the single unregister in
        // stopNotification.
        if (!isNotificationStarted) {
            isNotificationStarted = true
            context.registerReceiver(receiver, intentFilter)
        }
        notificationListener?.onNotificationPosted(notificationId, notification, ongoing)
    }

    private fun stopNotification(dismissedByUser: Boolean) {
        if (!isNotificationStarted) return
        isNotificationStarted = false
        // Pending updates and late bitmap posts are dropped so nothing reposts after the cancel.
        mainHandler.removeCallbacksAndMessages(null)
        notificationManager.cancel(notificationId)
        context.unregisterReceiver(receiver)
        notificationListener?.onNotificationCancelled(notificationId, dismissedByUser)
    }

    private fun broadcast(action: String): PendingIntent {
        // Limited to this package so only this app receives the action broadcasts.
        val intent = Intent(action).setPackage(context.packageName)
        // FLAG_UPDATE_CURRENT lets a rebuilt notification reuse the same PendingIntent;
        // FLAG_IMMUTABLE exists from API 23 and a mutability flag is required from API 31.
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= 23) flags = flags or PendingIntent.FLAG_IMMUTABLE
        // All actions share the request code, yet intents differing in action still make distinct
        // PendingIntents.
        return PendingIntent.getBroadcast(context, instanceId, intent, flags)
    }

    private inner class PlayerListener : Player.EventListener {
        override fun onEvents(player: Player, events: Player.Events) {
            // Only events that can change the buttons, the text or the ongoing state trigger a
            // rebuild.
            if (events.containsAny(
                    Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_IS_PLAYING_CHANGED, Player.EVENT_TIMELINE_CHANGED,
                    Player.EVENT_POSITION_DISCONTINUITY, Player.EVENT_REPEAT_MODE_CHANGED
                )
            ) {
                invalidate()
            }
        }
    }

    private inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val player = player
            // Broadcasts arriving after a stop or without a player are ignored.
            if (player == null || !isNotificationStarted) return
            when (intent.action) {
                actionPlay -> {
                    // Play on an ended player first restarts the current item from its default
                    // position.
                    if (player.playbackState == Player.STATE_ENDED) {
                        player.seekTo(player.currentWindowIndex, C.TIME_UNSET)
                    }
                    player.playWhenReady = true
                }
                actionPause -> player.playWhenReady = false
                // The player handles previous and next itself only when no preparer is set.
                actionPrevious -> preparer?.playPrevious() ?: player.previous()
                actionNext -> preparer?.playNext() ?: player.next()
                // The cancel button and a swipe both send dismiss, reported as dismissed by the
                // user.
                actionDismiss -> stopNotification(true)
            }
        }
    }

    companion object {
        private var instanceIdCounter = 0

        /**
         * Creates the notification channel (API 26+) named from the given string resources, then
         * the manager.
         */
        @JvmStatic
        fun createWithNotificationChannel(
            context: Context,
            channelId: String,
            @StringRes channelName: Int,
            @StringRes channelDescription: Int,
            notificationId: Int,
            mediaDescriptionAdapter: MediaDescriptionAdapter,
            notificationListener: NotificationListener?
        ): CustomPlayerNotificationManager {
            // Channels exist only from API 26; older versions ignore the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Low importance, so updates make no sound.
                val channel = NotificationChannel(
                    channelId, context.getString(channelName), NotificationManager.IMPORTANCE_LOW
                )
                // A description resource of 0 means the channel has no description.
                if (channelDescription != 0) {
                    channel.description = context.getString(channelDescription)
                }
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(channel)
            }
            return CustomPlayerNotificationManager(
                context, channelId, notificationId, mediaDescriptionAdapter, notificationListener
            )
        }
    }
}
