/*
 * A FrameLayout audio control bar that inflates its layout, hands clicks on its play, pause, next,
 * previous, repeat and speed views to a BackGroundController, and shows what the controller
 * reports back. applyAudioData calls beforeApplyData, wires the views, then gives the data to the
 * controller. The controller calls back through the metadata and play-status listener interfaces
 * this view implements; those callbacks update the views and pass the events on to registered
 * listeners. Progress is polled every 500 ms while playing, and time-bar scrubbing pauses the
 * position display until the scrub ends in a seek.
 */
package com.evromex.media.ui

import android.content.Context
import android.content.res.TypedArray
import android.support.v4.media.MediaMetadataCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.evromex.media.core.audio.IMultiBackAudioInformation
import com.evromex.media.core.audio.SPEED
import com.evromex.media.ui.controller.BackGroundController
import com.evromex.media.ui.controller.OnMediaMetadataChangedListener
import com.evromex.media.ui.controller.OnPlayStatusChangedListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import java.util.Formatter
import java.util.LinkedHashSet
import java.util.Locale

open class AudioControllerView @JvmOverloads
constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defaultAttributes: Int = 0
) : FrameLayout(context, attributes, defaultAttributes), LifecycleObserver, OnMediaMetadataChangedListener,
    OnPlayStatusChangedListener {
    private var progressUpdateListener: PlayerControlView.ProgressUpdateListener? = null
    // True from scrub start to scrub stop; while set, progress ticks leave the position views
    // alone so the scrub position is not overwritten.
    private var seeking = false
    // Builder and formatter are shared by every Util.getStringForTime call here, for both position
    // and duration text, so each tick reuses them instead of allocating.
    private val formatBuilder: StringBuilder = StringBuilder()
    private val formatter: Formatter = Formatter(formatBuilder, Locale.getDefault())
    // LinkedHashSet keeps registration order for notifications and drops duplicate registrations.
    private val playPauseListeners: MutableSet<OnPlayStatusChangedListener> = LinkedHashSet()
    // The controller reports metadata and play status back to this view; onDestroy clears both
    // references.
    val controller: BackGroundController =
        BackGroundController(context).apply {
            mediaMetadataChangedListener = this@AudioControllerView
            playStatusChangedListener = this@AudioControllerView
        }
    // When false, updateProgress returns at once, so an already-posted tick runs without reposting
    // and polling ends.
    private var updateProgressEnable: Boolean = true
    // A single Runnable instance is kept so removeCallbacks can find and cancel the one that was
    // posted.
    private val updateProgressAction = Runnable { updateProgress() }
    private val timeBarListener: TimeBarListener = TimeBarListener()
    private val metadataChangedListeners: MutableSet<OnMetaDataChangedListener> = LinkedHashSet()

    // Takes the layout id from the audio_bar_controller_view_layout_id attribute, falling back to
    // the default layout; the TypedArray is recycled even if reading fails.
    init {
        // Default layout
        val controllerLayoutId: Int = R.layout.default_media_ui_audio_bar_layout
        var a: TypedArray? = null
        var layoutId: Int = controllerLayoutId
        try {
            a =
                context.theme.obtainStyledAttributes(attributes, R.styleable.AudioControllerView, 0, 0)
            layoutId = a.getResourceId(
                R.styleable.AudioControllerView_audio_bar_controller_view_layout_id,
                layoutId
            )
        } finally {
            a?.recycle()
        }
        // With a layout id of 0 nothing is inflated, so every view getter returns null and clicks
        // and progress updates do nothing.
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, false).apply {
                addView(this)
            }
        }
    }

    fun addPlayPauseChangedListener(listener: OnPlayStatusChangedListener?) {
        if (listener != null) {
            playPauseListeners.add(listener)
        }
    }

    fun removePlayPauseChangedListener(listener: OnPlayStatusChangedListener?) {
        if (listener != null) {
            playPauseListeners.remove(listener)
        }
    }

    fun setProgressUpdateListener(listener: PlayerControlView.ProgressUpdateListener) {
        progressUpdateListener = listener
    }

    fun setUpdateProgressEnable(enable: Boolean) {
        updateProgressEnable = enable
    }


    fun addMetadataChangeCallback(callback: OnMetaDataChangedListener?) {
        if (callback != null) {
            metadataChangedListeners.add(callback)
        }
    }

    fun removeMetadataChangeCallback(callback: OnMetaDataChangedListener?) {
        if (callback != null) {
            metadataChangedListeners.remove(callback)
        }
    }

    // Cancelling the pending tick stops polling while detached; onAttachedToWindow restarts it
    // through updateProgress.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(updateProgressAction)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateProgress()
    }

    // The view getters are open so a subclass with its own layout can supply other views; every
    // caller accepts null.
    open fun getPlayButton(): View? {
        return findViewById(R.id.k_player_play)
    }

    open fun getPauseButton(): View? {
        return findViewById(R.id.k_player_pause)
    }

    open fun getTimeBar(): TimeBar? {
        return findViewById<View>(R.id.k_player_time_bar) as TimeBar?
    }

    open fun getPositionView(): TextView? {
        return findViewById(R.id.k_player_position)
    }

    open fun getDurationView(): TextView? {
        return findViewById(R.id.k_player_duration)
    }


    open fun getNextView(): View? {
        return findViewById(R.id.k_player_next)
    }

    open fun getPrevView(): View? {
        return findViewById(R.id.k_player_prev)
    }

    // Hook run first in applyAudioData, before the views are wired and before the controller
    // receives the data.
    open fun beforeApplyData(audioInfo: IMultiBackAudioInformation?) {
    }

    // Returning true tells updateRepeatMode that the subclass has shown the mode itself, which
    // skips the default icons.
    open fun onRepeatModeChanged(repeatMode: Int): Boolean {
        return false
    }

    open fun getRepeatModeView(): ImageView? {
        return findViewById(R.id.k_player_repeat)
    }

    open fun getSpeedChangeView(): View? {
        return findViewById(R.id.k_player_speed)
    }

    // Nothing here displays speed; a subclass must override this to show the value the controller
    // reports.
    open fun onSpeedChanged(speed: SPEED): Boolean {
        return false
    }

    // Runs on each applyAudioData call; setOnClickListener replaces the earlier click handlers.
    protected fun initViewClick() {
        getPlayButton()?.setOnClickListener {
            play()
        }

        getPauseButton()?.setOnClickListener {
            pause()
        }

        getTimeBar()?.addListener(timeBarListener)

        getNextView()?.setOnClickListener {
            next()
        }

        getPrevView()?.setOnClickListener {
            prev()
        }

        getRepeatModeView()?.let { imageView ->
            imageView.setOnClickListener {
                controller.changeRepeatMode { repeatModel ->
                    updateRepeatMode(imageView, repeatModel)
                }
            }
            // Shows the current repeat mode right away instead of waiting for the first click.
            updateRepeatMode(imageView, controller.getRepeatMode())
        }

        getSpeedChangeView()?.let {
            it.setOnClickListener {
                controller.changeSpeed { speed ->
                    if (onSpeedChanged(speed)) {
                        return@changeSpeed
                    }
                }
            }
            onSpeedChanged(controller.getSpeed())
        }
    }

    // Modes other than REPEAT_MODE_OFF and REPEAT_MODE_ONE leave the icon unchanged.
    internal fun updateRepeatMode(imageView: ImageView, repeatMode: Int) {
        if (onRepeatModeChanged(repeatMode)) {
            return
        }
        when (repeatMode) {
            Player.REPEAT_MODE_OFF -> imageView.setImageResource(R.drawable.exo_icon_repeat_off)
            Player.REPEAT_MODE_ONE -> imageView.setImageResource(R.drawable.exo_icon_repeat_one)
        }
    }

    fun play() {
        controller.play()
    }

    fun pause() {
        controller.pause()
    }

    fun next() {
        controller.next()
    }

    fun prev() {
        controller.prev()
    }

    fun stop() {
        controller.stop()
    }

    fun seekTo(position: Long) {
        controller.seekTo(position)
    }

    fun isPlaying(): Boolean {
        return controller.isPlaying()
    }

    // The repeat icon and speed are read again after the controller takes the new data, so they
    // show its state after the change.
    fun applyAudioData(audioInfo: IMultiBackAudioInformation?) {
        beforeApplyData(audioInfo)
        initViewClick()
        controller.applyAudioData(audioInfo)
        getRepeatModeView()?.let {
            updateRepeatMode(it, controller.getRepeatMode())
        }
        getSpeedChangeView()?.let {
            onSpeedChanged(controller.getSpeed())
        }
    }

    protected fun onStart() {
        controller.onStart()
    }

    // Runs on ON_DESTROY when registered as a lifecycle observer; it stops polling and drops the
    // time-bar and controller links to this view before destroying the controller.
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        removeCallbacks(updateProgressAction)
        getTimeBar()?.removeListener(timeBarListener)
        playPauseListeners.clear()
        controller.mediaMetadataChangedListener = null
        controller.playStatusChangedListener = null
        controller.onDestroy()
    }

    private fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    // Each call cancels any pending tick before it may post a new one, so repeated calls, such as
    // play-state changes, never run two polling loops.
    private fun updateProgress() {
        if (!updateProgressEnable) {
            return
        }
        if (isVisible() && isAttachedToWindow) {
            removeCallbacks(updateProgressAction)
            controller.getCurrentProgress { position, bufferedPosition ->
                if (!seeking) { // 滚动期间不刷新进度
                    updatePositionView(position)
                }
                // The buffered position is still updated during a scrub; only the played position
                // is held back.
                getTimeBar()?.setBufferedPosition(bufferedPosition)
                // Update progress callback.
                progressUpdateListener?.onProgressUpdate(position, bufferedPosition)
            }
            // Reposts only while playing, so a pause gives one last refresh and then stops. While
            // playing, ticks run at 0, 500 and 1000 ms, and so on.
            if (controller.isPlaying()) {
                val mediaTimeDelayMs = 500L
                postDelayed(updateProgressAction, mediaTimeDelayMs)
            }
        }
    }

    // Used both by progress ticks and by scrub moves, so the time bar and the text always show the
    // same position.
    private fun updatePositionView(position: Long) {
        getTimeBar()?.setPosition(position)
        getPositionView()?.text = Util.getStringForTime(formatBuilder, formatter, position)
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat) {
        for (callback in metadataChangedListeners) {
            callback.onChange(metadata)
        }
    }

    // Example: a duration of 125000 ms is shown as "02:05", the minutes:seconds form
    // Util.getStringForTime uses under one hour.
    override fun onDurationChanged(duration: Long) {
        getDurationView()?.text = Util.getStringForTime(formatBuilder, formatter, duration)
        getTimeBar()?.setDuration(duration)
    }

    // This view's own buttons are updated first, then external listeners are told in registration
    // order.
    override fun onPlayPauseStatusChanged(playing: Boolean) {
        updatePlayPauseStatus(playing)
        for (listener in playPauseListeners) {
            listener.onPlayPauseStatusChanged(playing)
        }
    }

    // Only one of play and pause is visible at a time. Calling updateProgress starts polling again
    // when playback resumes.
    private fun updatePlayPauseStatus(playing: Boolean) {
        if (playing) {
            getPlayButton()?.visibility = View.GONE
            getPauseButton()?.visibility = View.VISIBLE
        } else {
            getPlayButton()?.visibility = View.VISIBLE
            getPauseButton()?.visibility = View.GONE
        }
        updateProgress()
    }

    // Inner class so it can set the enclosing seeking flag and seek through the controller.
    private inner class TimeBarListener : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            seeking = true
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            updatePositionView(position)
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            // Clearing seeking before the seek lets the next progress tick draw the position
            // again.
            seeking = false
            controller.seekTo(position)
        }

    }
}
