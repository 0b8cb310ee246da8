/*
 * Builds media-style notifications by hand from a session's current state. The constructor
 * registers the notification channel on Android O and later, and it creates the play, pause, skip
 * and stop pending intents once. Each call to buildNotification then opens a controller on the
 * given token and reads the metadata and the playback state. It adds only the actions that state
 * allows, in the order previous, play or pause, next. The compact view index is counted while the
 * actions are added, so the compact view shows the slot where the play or pause button goes.
 */
package com.evromex.media.core.audio.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.ACTION_PAUSE
import android.support.v4.media.session.PlaybackStateCompat.ACTION_PLAY
import android.support.v4.media.session.PlaybackStateCompat.ACTION_SKIP_TO_NEXT
import android.support.v4.media.session.PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
import android.support.v4.media.session.PlaybackStateCompat.ACTION_STOP
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver.buildMediaButtonPendingIntent
import com.evromex.media.core.R

class NotificationBuilder(private val context: Context) {

    /**
     * These lateinit actions are assigned only in initAction, which init runs, so they are set
     * before buildNotification can be called.
     */
    private lateinit var skipToPreviousAction: NotificationCompat.Action

    private lateinit var playAction: NotificationCompat.Action

    private lateinit var pauseAction: NotificationCompat.Action

    private lateinit var skipToNextAction: NotificationCompat.Action

    private lateinit var stopPendingIntent: PendingIntent

    private val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // Notification channels exist only from API 26. NotificationCompat.Builder ignores the
        // channel id on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "com.velberia.ciba.NOW_PLAYING",
                    "Ciba_AUDIO_PUSH_NOTIFY_NAME",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        initAction()
    }

    /**
     * Each PendingIntent sends a media button event for its PlaybackStateCompat action to the
     * app's MediaButtonReceiver.
     */
    private fun initAction() {
        playAction =
            NotificationCompat.Action(
                R.drawable.exo_controls_play,
                "play",
                buildMediaButtonPendingIntent(context, ACTION_PLAY)

            )
        pauseAction =
            NotificationCompat.Action(
                R.drawable.exo_controls_pause,
                "pause",
                buildMediaButtonPendingIntent(context, ACTION_PAUSE)
            )
        skipToNextAction =
            NotificationCompat.Action(
                R.drawable.exo_controls_next,
                "skipNext",
                buildMediaButtonPendingIntent(context, ACTION_SKIP_TO_NEXT)
            )
        skipToPreviousAction =
            NotificationCompat.Action(
                R.drawable.exo_controls_previous,
                "skipPrevious",
                buildMediaButtonPendingIntent(context, ACTION_SKIP_TO_PREVIOUS)
            )
        // Stop gets no action button of its own. This one intent serves below as both the cancel
        // intent and the delete intent.
        stopPendingIntent =
            buildMediaButtonPendingIntent(context, ACTION_STOP)
    }

    fun buildNotification(sessionToken: MediaSessionCompat.Token): Notification {
        val controller = MediaControllerCompat(context, sessionToken)

        val description = controller.metadata.description
        val playbackState = controller.playbackState

        val builder =
            NotificationCompat.Builder(context, "com.velberia.ciba.NOW_PLAYING")

        // Counts the actions added before play or pause, so that the count becomes that button's
        // compact view index. For example, if skip-previous is allowed the index becomes 1, and
        // otherwise it stays 0.
        var playPauseIndex = 0
        if (playbackState.actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L) {
            builder.addAction(skipToPreviousAction)
            playPauseIndex += 1
        }

        // Buffering counts as playing, so pause is offered while the media loads.
        val isPlaying = playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                playbackState.state == PlaybackStateCompat.STATE_PLAYING
        // Play shows when ACTION_PLAY is allowed, or when ACTION_PLAY_PAUSE is allowed and the
        // state is paused. For example, a stopped session that allows only ACTION_PLAY_PAUSE gets
        // neither play nor pause.
        val showPlayButton = playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
                (playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                        playbackState.state == PlaybackStateCompat.STATE_PAUSED)

        if (isPlaying) {
            builder.addAction(pauseAction)
        } else if (showPlayButton) {
            builder.addAction(playAction)
        }
        if (playbackState.actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L) {
            builder.addAction(skipToNextAction)
        }

        val mediaStyle: androidx.media.app.NotificationCompat.MediaStyle =
            androidx.media.app.NotificationCompat.MediaStyle()
                .setCancelButtonIntent(stopPendingIntent)
                .setMediaSession(sessionToken)
                .setShowActionsInCompactView(playPauseIndex)
                .setShowCancelButton(true)
        // Swiping the notification away sends the same stop event as the cancel button.
        return builder.setContentIntent(controller.sessionActivity)
            .setContentText(description.subtitle)
            .setContentTitle(description.title)
            .setDeleteIntent(stopPendingIntent)
            .setLargeIcon(description.iconBitmap)
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.exo_notification_small_icon)
            .setStyle(mediaStyle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()

    }
}
