/*
 * Abstract view that hosts an audio control bar and drives an AudioController built by the
 * subclass. Construction reads a layout id from styled attributes, builds the controller and
 * inflates the layout. applyAudioData then wires clicks on whichever looked-up child views exist
 * and hands the data to the controller. Play-state callbacks toggle the play/pause buttons, notify
 * registered listeners and restart a 500 ms progress loop. That loop runs only while playing,
 * visible, attached and enabled. onDestroy, bound to the lifecycle ON_DESTROY event, stops the
 * loop and releases the controller.
 */
package com.evromex.media.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.evromex.media.core.IMultiMediaInformation
import com.evromex.media.core.audio.SPEED
import com.evromex.media.ui.controller.AudioController
import com.evromex.media.ui.controller.OnPlayStatusChangedListener
import com.google.android.exoplayer2.Player.REPEAT_MODE_OFF
import com.google.android.exoplayer2.Player.REPEAT_MODE_ONE
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util

import java.util.Formatter
import java.util.Locale

/**
 *@description:音频播放器视图
 */
@Suppress("unused", "ResourceAsColor", "CanBeParameter")
abstract class AbstractAudioControllerView<T : IMultiMediaInformation> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
), LifecycleObserver, OnPlayStatusChangedListener {

    /**
     * Builder for [formatter].
     */
    protected val formatBuilder: StringBuilder = StringBuilder()

    /**
     * Used to format position values.
     */
    protected val formatter = Formatter(formatBuilder, Locale.getDefault())

    /**
     * A set, so registering the same listener twice still notifies it once; it is cleared in
     * onDestroy.
     */
    private val playPauseListeners: MutableSet<OnPlayStatusChangedListener> = mutableSetOf()
    private var progressUpdateListener: PlayerControlView.ProgressUpdateListener? = null
    private var onControllerClickListener: OnControllerClickListener? = null

    protected val controller: AudioController<T>                   //实际的播放管理器
    /**
     * Stays false until the end of init, so no progress update can run while the view is still
     * being constructed.
     */
    private var updateProgressEnable: Boolean = false                   //是否更新进度（可以手动控制隐藏进度更新）
    /**
     * True between scrub start and stop; while set, controller progress does not overwrite the
     * position the user is dragging to.
     */
    private var seeking = false                                     //是否正在拖动

    /**
     * One shared Runnable instance, so removeCallbacks can cancel the pending repetition before a
     * new one is posted.
     */
    private val updateProgressAction: Runnable = Runnable { updateProgress() }

    private val timeBarListener: TimeBarListener = TimeBarListener()
    /**
     * Runs on every applyAudioData; setOnClickListener replaces earlier handlers, so click
     * handlers do not pile up across calls.
     */
    protected open fun initViewClick() {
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
        getRepeatModeView()?.apply {
            setOnClickListener {
                // The controller chooses the next mode and reports it through this callback, which
                // drives the toast, the icon and the external listener.
                controller.changeRepeatMode { mode ->
                    repeatHintToast(mode)
                    updateRepeatMode(this, mode)
                    onControllerClickListener?.onRepeatModeClicked(mode)
                }
            }
            // Shows the current mode straight away, before any click happens.
            updateRepeatMode(this, controller.getRepeatMode())
        }
        getSpeedChangeView()?.apply {
            setOnClickListener {
                controller.changeSpeed { speed ->
                    speedChangeToast(speed)
                    onControllerClickListener?.onSpeedClicked(speed)
                    onSpeedChanged(speed)
                }
            }
            onSpeedChanged(controller.getSpeed())
        }
    }

    @VisibleForTesting
    internal fun speedChangeToast(speed: SPEED) {
        Toast.makeText(
            context,
            "当前按${speed.speed}倍播放",
            Toast.LENGTH_SHORT
        ).show()
    }

    @VisibleForTesting
    internal fun repeatHintToast(repeatMode: Int) {
        // Modes other than OFF and ONE show no toast.
        when (repeatMode) {
            REPEAT_MODE_OFF -> {
                Toast.makeText(
                    context,
                    "多篇顺序播放",
                    Toast.LENGTH_SHORT
                ).show()
            }
            REPEAT_MODE_ONE -> {
                Toast.makeText(
                    context,
                    "单篇循环播放",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    @VisibleForTesting
    internal fun updateRepeatMode(imageView: ImageView, repeatMode: Int) {
        // A subclass returning true takes over the icon and the default images are skipped; other
        // mode values leave the icon unchanged.
        if (onRepeatModeChanged(repeatMode)) {
            return
        }
        when (repeatMode) {
            REPEAT_MODE_OFF -> {
                imageView.setImageResource(R.drawable.exo_icon_repeat_off)
            }
            REPEAT_MODE_ONE -> {
                imageView.setImageResource(R.drawable.exo_icon_repeat_one)
            }
        }
    }

    /**
     * 设置播放暂停监听
     */
    fun addPlayPauseChangedListener(listener: OnPlayStatusChangedListener?) {
        // Null listeners are ignored rather than stored.
        listener?.let {
            playPauseListeners.add(it)
        }
    }

    fun removePlayPauseChangedListener(listener: OnPlayStatusChangedListener?) {
        listener?.let {
            playPauseListeners.remove(it)
        }
    }

    /**
     * 进度更新监听
     */
    fun setProgressUpdateListener(listener: PlayerControlView.ProgressUpdateListener?) {
        progressUpdateListener = listener
    }

    /**
     * 控制view 交互事件监听
     */
    fun setOnControllerClickedListener(listener: OnControllerClickListener?) {
        onControllerClickListener = listener
    }

    abstract fun buildController(context: Context): AudioController<T>

    /**
     * buildController is called from this constructor, before any subclass property is
     * initialised, so its implementation must not rely on subclass state.
     */
    init {
        val resourceId: Int
        var a: TypedArray? = null
        try {
            // Default style attribute and style resource are 0, so only attrs and the theme supply
            // the layout id.
            a = context.theme.obtainStyledAttributes(attrs, R.styleable.AudioControllerView, 0, 0)
            resourceId = a.getResourceId(
                R.styleable.AudioControllerView_audio_bar_controller_view_layout_id,
                R.layout.default_media_ui_audio_bar_layout
            )
            controller = buildController(context)
        } finally {
            // Recycled in finally, so the TypedArray is released even if buildController throws.
            a?.recycle()
        }
        // An attribute resolving to 0 skips inflation; every default getter then finds nothing and
        // returns null.
        if (resourceId != 0) {
            // With attachToRoot false, the inflated root is returned and then added as a single
            // child through addView.
            LayoutInflater.from(context).inflate(resourceId, this as ViewGroup, false).apply {
                addView(this)
            }
        }
        updateProgressEnable = true
    }

    /**
     * 是否更新进度（可以手动控制隐藏进度更新）
     */
    fun setUpdateProgressEnable(enable: Boolean) {
        updateProgressEnable = enable
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the loop so no update is posted against a detached view.
        removeCallbacks(updateProgressAction)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts progress on attach; updateProgress itself bails out if the view is hidden or
        // disabled.
        updateProgress()
    }

    open fun getPlayButton(): View? {
        return findViewById<View?>(R.id.k_player_play)
    }

    open fun getPauseButton(): View? {
        return findViewById<View?>(R.id.k_player_pause)
    }

    open fun getTimeBar(): TimeBar? {
        return findViewById(R.id.k_player_time_bar)
    }

    open fun getPositionView(): TextView? {
        return findViewById(R.id.k_player_position)
    }

    open fun getDurationView(): TextView? {
        return findViewById(R.id.k_player_duration)
    }

    open fun getNextView(): View? {
        return findViewById<View>(R.id.k_player_next)
    }

    open fun getPrevView(): View? {
        return findViewById<View>(R.id.k_player_prev)
    }

    open fun getRepeatModeView(): ImageView? {
        return findViewById(R.id.k_player_repeat)
    }

    open fun getSpeedChangeView(): View? {
        return findViewById<View?>(R.id.k_player_speed)
    }

    /**
     * The listener hears the click before the controller acts; the visible button swap waits for
     * onPlayPauseStatusChanged.
     */
    fun play() {
        onControllerClickListener?.onPlayPauseClicked(true)
        controller.play()
    }

    fun pause() {
        onControllerClickListener?.onPlayPauseClicked(false)
        controller.pause()
    }

    fun next() {
        onControllerClickListener?.onNextClicked()
        controller.next()
    }

    fun prev() {
        onControllerClickListener?.onPrevClicked()
        controller.prev()
    }

    fun stop() {
        controller.stop()
    }

    fun seekTo(position: Long) {
        controller.seekTo(position)
    }

    /**
     * 是否在播放中
     */
    fun isPlaying(): Boolean {
        return controller.isPlaying()
    }

    private fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    open fun beforeApplyData(audioInfo: T?) {
    }

    /**
     * 设置播放音频数据
     * @param audioInfo 音频数据实现
     */
    fun applyAudioData(audioInfo: T) {
        // Order matters: subclass hook, then click wiring, then controller data, so the repeat and
        // speed views are refreshed from the controller's state for the new data.
        beforeApplyData(audioInfo)
        /**
         * 需要在赋值前注册 点击事件
         */
        initViewClick()

        this.controller.applyAudioData(audioInfo)

        getRepeatModeView()?.apply {
            updateRepeatMode(this, this@AbstractAudioControllerView.controller.getRepeatMode())
        }
        getSpeedChangeView()?.also {
            onSpeedChanged(this@AbstractAudioControllerView.controller.getSpeed())
        }
    }

    /**
     * [Lifecycle.Event.ON_DESTROY]
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        removeCallbacks(updateProgressAction)
        getTimeBar()?.removeListener(timeBarListener)

        playPauseListeners.clear()
        controller.onDestroy()
    }

    private fun updateProgress() {
        if (!updateProgressEnable) {
            return
        }
        if (!isVisible() || !isAttachedToWindow) {
            return
        }
        removeCallbacks(updateProgressAction)
        // Delivers position and buffered position; the time bar still gets the buffered position
        // during a scrub, and the progress listener gets both values either way.
        controller.getCurrentProgress{ posit: Long, pGetBufferedPosition: Long ->
            if (!seeking) {
                updatePositionView(posit)
            }
            getTimeBar()?.let{
                it.setBufferedPosition(pGetBufferedPosition)
            }
            progressUpdateListener?.onProgressUpdate(posit,pGetBufferedPosition)
        }

        // Schedule the next update while playing.
        if (controller.isPlaying()) {
            // Every 500 ms; the removeCallbacks above keeps at most one update pending.
            postDelayed(updateProgressAction, 500)
        }
    }

    /**
     * Return true to draw the repeat icon yourself; the default false keeps the built-in images.
     */
    open fun onRepeatModeChanged(repeatMode: Int): Boolean {
        return false
    }

    /**
     * Called after each speed click and on applyAudioData; the base class shows nothing, so
     * displaying the speed is left to subclasses.
     */
    open fun onSpeedChanged(speed: SPEED): Boolean {
        return false
    }

    private fun updatePositionView(position: Long) {
        getTimeBar()?.apply {
            setPosition(position)
        }
        getPositionView()?.apply {
            // formatBuilder is reused by the formatter; for example, 75000 ms formats as 01:15.
            setText(Util.getStringForTime(formatBuilder, formatter, position))
        }
    }

    /**
     * The view's own buttons are updated first, then each registered listener gets the same state.
     */
    override fun onPlayPauseStatusChanged(playing: Boolean) {
        updatePlayPauseStatus(playing)

        playPauseListeners.forEach {
            it.onPlayPauseStatusChanged(playing)
        }
    }

    private fun updatePlayPauseStatus(playing: Boolean) {
        if (playing) {
            getPlayButton()?.apply {
                visibility = GONE
            }
            getPauseButton()?.apply {
                visibility = VISIBLE
            }
        } else {
            getPlayButton()?.apply {
                visibility = VISIBLE
            }
            getPauseButton()?.apply {
                visibility = GONE
            }
        }
        // This is what resumes the progress loop after a pause-to-play change, since the loop
        // stops reposting while paused.
        updateProgress()
    }

    private inner class TimeBarListener : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            seeking = true
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            // Only the displayed position follows the drag; nothing is seeked until release.
            updatePositionView(position)
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            seeking = false
            // Seeks to the stop position even when canceled is true.
            controller.seekTo(position)
        }
    }
}
