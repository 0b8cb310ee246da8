/*
 * Drives an audio control view backed by a BackGroundController: buildController creates the
 * controller and registers this view as its metadata and play-status listener, and onDestroy
 * detaches both again. initViewClick wires the settings panel toggles and, unless the view is
 * floating or opts out, registers a countdown listener with TimeTerminationHelper whose ticks are
 * formatted into the timer label. Metadata changes are forwarded to callbacks added through
 * addMetadataChangeCallback. Each applied audio item enables or disables the next and previous
 * buttons.
 */
package com.evromex.media.ui

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.evromex.media.core.audio.IMultiBackAudioInformation
import com.evromex.media.core.audio.OnTimeTickListener
import com.evromex.media.core.audio.SPEED
import com.evromex.media.core.audio.TimeTerminal
import com.evromex.media.core.audio.TimeTerminationHelper
import com.evromex.media.ui.controller.AudioController
import com.evromex.media.ui.controller.BackGroundController
import com.evromex.media.ui.controller.OnMediaMetadataChangedListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

open class DefaultBackgroundAudioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractAudioControllerView<IMultiBackAudioInformation>(
    context, attrs, defStyleAttr
), OnMediaMetadataChangedListener {
    /**
     * Invoked when the timer view is clicked; while null, that click does nothing.
     */
    private var timeTerminalAction: Runnable? = null

    /**
     * The non-Latin prefix is not a pattern letter, so SimpleDateFormat copies it literally. The
     * GMT zone makes a millisecond count print as elapsed time, so 90000 ms renders as 01:30 after
     * the prefix.
     */
    private val simpleFormat =
        SimpleDateFormat("定时mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT+00:00") }
    private val simpleFormat2 =
        SimpleDateFormat("定时HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT+00:00") }
    /**
     * Reused by every tick, which only resets its time instead of allocating a new Date.
     */
    private val date = Date()

    /**
     * A set, so adding the same callback twice still notifies it once per change.
     */
    private val metadataChangedListeners = mutableSetOf<OnMetaDataChangedListener>()
    override fun initViewClick() {
        super.initViewClick()
        // Floating views get no settings toggles, timer click action or countdown listener.
        if (isFloating()) return
        findViewById<View>(R.id.k_player_setting_open)?.setOnClickListener {
            showSetting(it)
        }
        findViewById<View>(R.id.k_player_setting_close)?.setOnClickListener {
            closeSetting()
        }
        findViewById<View>(R.id.k_player_time_terminal)?.setOnClickListener {
            timeTerminalAction?.run()
        }
        if (needTimeTerminal()) {
            timeClickListener = TimeClickCallback()
            // The helper keeps this listener, and through the inner class it keeps this view,
            // until onDestroy unregisters it.
            TimeTerminationHelper.registerTimeListener(timeClickListener!!)
        }

        //辅助点击控件，点击其他按钮时返回到按钮状态
        findViewById<View>(R.id.empty_holder)?.setOnTouchListener { v, event ->
            closeSetting()
            // Returning false leaves the touch unconsumed, so it still reaches other handlers
            // after the panel closes.
            false
        }
    }

    fun setTerminalClickAction(action: Runnable) {
        this.timeTerminalAction = action
    }

    fun setTimeTerminal(terminal: TimeTerminal) {
        TimeTerminationHelper.startTimeTask(context.applicationContext, terminal)
    }


    /**
     * Expects all three views in the layout, because visibility is set without a null check;
     * closeSetting restores the opposite state.
     */
    private fun showSetting(anchor: View) {
        findViewById<View>(R.id.k_player_setting_open).visibility = View.GONE
        findViewById<View>(R.id.k_player_setting_close).visibility = View.VISIBLE
        findViewById<View>(R.id.k_player_setting_root).visibility = View.VISIBLE
    }


    private fun closeSetting() {
        findViewById<View>(R.id.k_player_setting_open).visibility = View.VISIBLE
        findViewById<View>(R.id.k_player_setting_close).visibility = View.GONE
        findViewById<View>(R.id.k_player_setting_root).visibility = View.GONE
    }

    /**
     * A null item leaves the next and previous buttons in their current enabled state.
     */
    override fun beforeApplyData(audioInfo: IMultiBackAudioInformation?) {
        audioInfo?.let {
            checkNextAvailable(it)
            checkPrevAvailable(it)
        }
    }

    private fun checkNextAvailable(audioInfo: IMultiBackAudioInformation) {
        getNextView()?.let {
            it.isEnabled = audioInfo.hasNext()
        }
    }

    private fun checkPrevAvailable(audioInfo: IMultiBackAudioInformation) {
        getPrevView()?.let {
            it.isEnabled = audioInfo.hasPrev()
        }
    }

    override fun onSpeedChanged(speed: SPEED): Boolean {
        findViewById<TextView>(R.id.k_player_speed_text)?.let {
            // A SPEED whose speed is 1.5 gives a label ending in "1.5x".
            it.text = "播放速度${speed.speed}x"
        }
        return true
    }

    override fun onRepeatModeChanged(repeatMode: Int): Boolean {
        getRepeatModeView()?.let { view ->
            when (repeatMode) {
                Player.REPEAT_MODE_OFF -> {
                    view.setImageResource(R.drawable.icon_player_repeat_off)
                }
                Player.REPEAT_MODE_ONE -> {
                    view.setImageResource(R.drawable.icon_player_repeat_one)
                }
            }
        }
        return true
    }

    fun hideRepeatView() {
        getRepeatModeView()?.let {
            it.isEnabled = false
            it.isClickable = false
            // INVISIBLE keeps the view's layout space, so neighbouring controls do not shift.
            it.visibility = View.INVISIBLE
        }
    }

    override fun buildController(context: Context): AudioController<IMultiBackAudioInformation> {
        return BackGroundController(context).apply {
            mediaMetadataChangedListener = this@DefaultBackgroundAudioView
            playStatusChangedListener = this@DefaultBackgroundAudioView
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the controller no longer calls back into a destroyed view.
        getBackController().mediaMetadataChangedListener = null
        getBackController().playStatusChangedListener = null
        timeClickListener?.let {
            TimeTerminationHelper.unregisterTimeListener(it)
        }
        timeClickListener = null
    }

    /**
     * Null callbacks are ignored rather than stored.
     */
    fun addMetadataChangeCallback(callback: OnMetaDataChangedListener?) {
        callback?.let { metadataChangedListeners.add(it) }
    }

    fun removeMetadataChangeCallback(callback: OnMetaDataChangedListener?) {
        callback?.let { metadataChangedListeners.remove(it) }
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat) {
        // mutableSetOf keeps insertion order, so callbacks run in the order they were added.
        for (listener in metadataChangedListeners) {
            listener.onChange(metadata)
        }
    }

    override fun onDurationChanged(duration: Long) {
        getDurationView()?.let {
            // Uses the shared formatBuilder and formatter, so 125000 ms shows as 02:05.
            it.text = Util.getStringForTime(formatBuilder, formatter, duration)
        }
        getTimeBar()?.setDuration(duration)
    }

    open fun isFloating(): Boolean {
        return false
    }



    /**
     * Subclasses returning false skip registering the countdown listener in initViewClick.
     */
    open fun needTimeTerminal() = true

    protected fun onStart() {
        getBackController().onStart()
    }

    fun getBackController(): BackGroundController {
        // Holds only while the controller comes from this class's buildController; a different
        // controller type makes this cast throw ClassCastException.
        return controller as BackGroundController
    }

    /**
     * Set only in initViewClick when needTimeTerminal is true, and cleared in onDestroy.
     */
    private var timeClickListener: OnTimeTickListener? = null

    inner class TimeClickCallback : OnTimeTickListener {
        override fun onTick(duration: Long) {
            date.time = duration
            // Above 60, the format includes hours; otherwise only minutes and seconds are shown.
            if (TimeTerminationHelper.getGlobalTimeTerminal().time > 60) {
                val time = simpleFormat2.format(date)
                showTimeTerminalText(time)
            } else {
                val time = simpleFormat.format(date)
                showTimeTerminalText(time)
            }

        }

        override fun onFinish() {
            // On completion the label switches to a fixed text instead of a remaining time.
            showTimeTerminalText("定时关闭")
        }
    }

    private fun showTimeTerminalText(time: String) {
        findViewById<TextView>(R.id.k_player_time_terminal_text)?.let {
            it.text = time
        }
    }
}
