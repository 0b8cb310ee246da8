/*
 * Shows a floating mini player with the current audio's artwork and subtitle while background
 * playback runs, and hides it when playback is stopped or the termination timer finishes. At
 * ON_CREATE, onCreated sets up the click handlers, the metadata and play/pause listeners and a
 * stop broadcast receiver, and onDestroy removes them. Metadata changes and play events both pass
 * through showUp, which reveals the view only while the controller reports playing. The close
 * button sends a broadcast that this view's own receiver catches to stop playback and hide. The
 * timer listener is registered at construction and unregistered in onDestroy.
 */
package com.evromex.media.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.media.MediaMetadataCompat
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.bumptech.glide.Glide
import com.evromex.media.core.audio.NOTHING_PLAYING
import com.evromex.media.core.audio.OnTimeTickListener
import com.evromex.media.core.audio.SessionInjector
import com.evromex.media.core.audio.TimeTerminationHelper
import com.evromex.media.core.audio.notification.activityJumpForAudio
import com.evromex.media.ui.controller.OnPlayStatusChangedListener

class FloatingAudioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : DefaultBackgroundAudioView(context, attrs, defStyleAttr) {

    private val TAG = FloatingAudioView::class.java.simpleName
    private val metaDataListener = MetadataListener()
    private val playStatusChangedListener = FloatingPlayPauseListener()
    private var timeTickListener: OnTimeTickListener? = TimeCallback()
    /**
     * Stays null until onCreated registers the receiver, and is nulled again after unregistering,
     * so onDestroy never unregisters twice or unregisters a receiver that was never registered.
     */
    private var receiver: StopReceiver? = null

    init {
        // Registered at construction rather than in onCreated, so a timer finish hides the view
        // even before the lifecycle callback runs.
        TimeTerminationHelper.registerTimeListener(timeTickListener!!)
    }

    override fun isFloating() = true

    override fun needTimeTerminal(): Boolean {
        return false
    }

    //发送停止后台播放的广播
    private fun stopInner() {
        val intent = Intent()
        // This action must match the filter at registration and the check in StopReceiver, because
        // this view's own receiver is what actually stops playback.
        intent.action = "stop_audio_back_playing_action"
        context.sendBroadcast(intent)
    }

    fun hide() {
        visibility = View.GONE
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // On reattach, the view is restored if something is loaded, but showUp still refuses
        // unless playback is active.
        if(getBackController().hasNowPlaying()) {
            showUp(getBackController().getNowPlaying())
        }

    }

    private fun showUp(metadata: MediaMetadataCompat?) {
        // When paused, the visibility is left as it is and the view is not hidden.
        if (!getBackController().isPlaying()) return

        // The NOTHING_PLAYING placeholder skips the text and artwork update, yet the view is still
        // made visible.
        if (metadata != null && metadata != NOTHING_PLAYING) {
            updateFromMetadata(metadata)
        }

        this.visibility = View.VISIBLE
        invalidate()
    }

    private fun getTitleView() = findViewById<TextView>(R.id.k_player_title)

    private fun getIconView() = findViewById<ImageView>(R.id.k_player_artwork)


    private fun getCloseView() = findViewById<View>(R.id.k_player_close)

    private fun isVisible() = visibility == View.VISIBLE



    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreated() {
        // If the service is not connected, the clicks, start and metadata callback wait until it
        // is ready, while the close button, the receiver and the play/pause listener are set up
        // right away.
        if(!getBackController().checkServiceConnected()) {
            getBackController().whenReady {
                initViewClick()
                onStart()
                addMetadataChangeCallback(metaDataListener)
            }
        }else {
            initViewClick()
            onStart()
            addMetadataChangeCallback(metaDataListener)
        }

        getCloseView()?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                stopInner()
            }
        })

        setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                context.activityJumpForAudio()
            }

        })

        addPlayPauseChangedListener(playStatusChangedListener)

        val filter = IntentFilter()
        filter.addAction("stop_audio_back_playing_action")
        receiver = StopReceiver()
        context.registerReceiver(receiver, filter)
        Log.d(TAG, "context when init : ${context.toString()}")
    }

    override fun onDestroy() {
        super.onDestroy()
        removePlayPauseChangedListener(playStatusChangedListener)
        removeMetadataChangeCallback(metaDataListener)
        if (receiver != null) {
            context.unregisterReceiver(receiver)
            receiver = null
        }
        timeTickListener?.let {
            TimeTerminationHelper.unregisterTimeListener(it)
        }
        timeTickListener = null
    }

    private fun updateFromMetadata(metadata: MediaMetadataCompat) {
        // The title view shows the description's subtitle, not its title.
        val bitmap = metadata.description?.iconBitmap
        val subTitle = metadata.description?.subtitle
        getTitleView()?.text = subTitle

        getIconView()?.let {view ->
            if(view.context is Activity) {
                (view.context as Activity).let {a ->
                    if(a.isDestroyed) {
                        Log.d(TAG, "updateFromMetadata: activity: $a has been destroyed")
                    }else {
                        Glide.with(view)
                                .load(bitmap)
                                .circleCrop()
                                .into(view)
                    }
                }

            }

        }
    }

    private inner class MetadataListener : OnMetaDataChangedListener {
        override fun onChange(metadata: MediaMetadataCompat) {
            showUp(metadata)
        }
    }

    private inner class FloatingPlayPauseListener : OnPlayStatusChangedListener {
        override fun onPlayPauseStatusChanged(play: Boolean) {
            if(play && getBackController().hasNowPlaying()) {
                val metaData = getBackController().getNowPlaying()
                showUp(metaData)
            }
            // The animation is rebuilt on every status change: each run lasts 5000 ms, and
            // fillAfter keeps the last rotation in place.
            val rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_floating_artwork_rotate).apply {
                this.fillAfter = true
                this.duration = 5000
                this.interpolator = LinearInterpolator()
            }

            if (play) {
                //开启旋转
                getIconView()?.startAnimation(rotateAnimation)
            }else {
                //取消旋转
                getIconView()?.clearAnimation()
            }
        }
    }

    private inner class StopReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a null action counts as false.
            val isAction = intent?.action?.run {
                this == "stop_audio_back_playing_action"
            } ?: false

            if(isAction) {
                val con = this@FloatingAudioView.context
                // The current state is read from the session connection, so when nothing is loaded
                // (null or NOTHING_PLAYING) the broadcast is ignored and the view stays.
                val metaData = SessionInjector.provideMediaSessionConnection(con).nowPlaying.value
                if(metaData != null) {
                    if(metaData != NOTHING_PLAYING) {
                        stop()
                        hide()
                    }
                }
            }
        }

    }

    private inner class TimeCallback : OnTimeTickListener {
        /**
         * Ticks are ignored, and only the finish hides the view.
         */
        override fun onTick(time: Long) {}

        override fun onFinish() {
            hide()
        }

    }
}
