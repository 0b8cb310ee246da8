/*
 * Drives a custom player notification manager tied to one media session. The init block creates
 * the manager with its channel, its notification id and a description adapter. It then hands the
 * manager the session token, the small icon, the preparer and zero rewind and fast-forward
 * increments. After that, showing or hiding the notification only means attaching or detaching an
 * ExoPlayer. The inner adapter reads the title, subtitle and content intent through a
 * MediaControllerCompat built on the same token, so the notification text follows whatever
 * metadata the session is publishing at that moment.
 */
package com.evromex.media.core.audio.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evromex.media.core.R
import com.evromex.media.core.audio.AudioPreparer
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

internal class CNotificationManager(
    val context: Context,
    private val token: MediaSessionCompat.Token,
    private val preparer: AudioPreparer?,
    notificationListener: CustomPlayerNotificationManager.NotificationListener
) {

    private val notificationManager: CustomPlayerNotificationManager

    init {
        // This controller is separate from any player and only gives the adapter read access to
        // the session's metadata and session activity.
        val mediaController = MediaControllerCompat(context, token)

        notificationManager = CustomPlayerNotificationManager.createWithNotificationChannel(
            context,
            "com.velberia.ciba.media.NOW_PLAYING",
            R.string.c_notification_channel,
            R.string.c_notification_channel_description,
            // notification id
            213516288, DescriptionAdapter(
                mediaController
            ), notificationListener
        )

        notificationManager.setMediaSessionToken(token)

        notificationManager.setSmallIcon(R.drawable.exo_notification_small_icon)

        notificationManager.setRewindIncrementMs(0)
        notificationManager.setFastForwardIncrementMs(0)
        notificationManager.setPreparer(preparer)
    }

    /**
     * The SupervisorJob stops a failed child coroutine from cancelling its siblings in this
     * main-thread scope.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())


    /**
     * Setting the player on the wrapped manager is the whole of showing the notification.
     */
    fun showNotification(player: ExoPlayer, ) {
        notificationManager.setPlayer(player)
    }

    fun hideNotification() {
        // Passing null clears the manager's player, which is how hideNotification works.
        notificationManager.setPlayer(null)
    }


    private inner class DescriptionAdapter(private val controller: MediaControllerCompat) :
        CustomPlayerNotificationManager.MediaDescriptionAdapter {

        /**
         * Tapping the notification starts whatever session activity the session publishes, and
         * this may be null.
         */
        override fun createCurrentContentIntent(player: Player): PendingIntent? = controller.sessionActivity

        override fun getCurrentContentText(player: Player) = controller.metadata.description.subtitle.toString()

        /**
         * Only the description title is returned.
         */
        override fun getCurrentContentTitle(player: Player) = controller.metadata.let { metadata ->
            val description = metadata.description
            metadata.bundle.getString("com.evromex.media.metadata.datasource.key")
            description.title.toString()
        }


        override fun getCurrentLargeIcon(
            player: Player,
            callback: CustomPlayerNotificationManager.BitmapCallback
        ): Bitmap? {
            controller.metadata.description.iconUri
            controller.metadata.description.iconBitmap
            // No large icon is supplied to the notification.
            return null
        }

        /**
         * Loads the image for a uri through Glide on the IO dispatcher. It blocks on a 144 by 144
         * bitmap request, uses the placeholder drawable both while loading and for a null uri, and
         * caches everything on disk.
         */
        private suspend fun resolveUri(uri: Uri?): Bitmap? {
            return withContext(Dispatchers.IO) {
                var bitamp: Bitmap? = null
                try {
                    bitamp = Glide.with(this@CNotificationManager.context)
                        .applyDefaultRequestOptions(
                            RequestOptions()
                                .fallback(R.drawable.placeholder)
                                .placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .asBitmap()
                        .load(uri)
                        .submit(144, 144)
                        .get()
                } catch (e: Exception) {
                    // Any load failure is only printed, and the function returns null instead of
                    // throwing.
                    e.printStackTrace()
                }
                bitamp
            }
        }

    }
}
