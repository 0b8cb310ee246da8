package com.evromex.media.core.audio

import android.content.Context
import android.os.CountDownTimer

/**
 * The one sleep timer of the app: counts down the chosen [TimeTerminal] on the main thread,
 * reports every second to the registered listeners and pauses the background audio at the end.
 */
object TimeTerminationHelper {

    private var globalTimeTerminal = TimeTerminal.TIME_TERMINAL_VALUE_CANCEL
    private var timer: CountDownTimer? = null
    private val listeners = LinkedHashSet<OnTimeTickListener>()

    fun getGlobalTimeTerminal(): TimeTerminal = globalTimeTerminal

    /**
     * Replaces any running timer; the cancel value only stops it.
     */
    fun startTimeTask(context: Context, terminal: TimeTerminal) {
        // Cancelling first keeps at most one CountDownTimer alive, so two timers never both pause
        // the audio.
        cancel()
        if (terminal == TimeTerminal.TIME_TERMINAL_VALUE_CANCEL) return
        // The application context is held until onFinish, which may run long after the caller is
        // gone.
        val appContext = context.applicationContext
        globalTimeTerminal = terminal
        // Minutes become milliseconds as a Long: 15 minutes gives 900_000 ms, with a tick every
        // 1000 ms.
        timer = object : CountDownTimer(terminal.time * 60_000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // A copy is iterated so a listener may unregister itself inside its callback.
                for (listener in listeners.toList()) {
                    listener.onTick(millisUntilFinished)
                }
            }

            override fun onFinish() {
                // State is reset before listeners run, so getGlobalTimeTerminal already reports
                // the cancel value inside them.
                timer = null
                globalTimeTerminal = TimeTerminal.TIME_TERMINAL_VALUE_CANCEL
                AudioServiceConnection.getInstance(appContext).transportControls?.pause()
                for (listener in listeners.toList()) {
                    listener.onFinish()
                }
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
        globalTimeTerminal = TimeTerminal.TIME_TERMINAL_VALUE_CANCEL
    }

    fun registerTimeListener(listener: OnTimeTickListener) {
        listeners.add(listener)
    }

    fun unregisterTimeListener(listener: OnTimeTickListener) {
        listeners.remove(listener)
    }
}
