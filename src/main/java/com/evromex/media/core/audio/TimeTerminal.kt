package com.evromex.media.core.audio

/**
 * Sleep-timer choices; [time] is in minutes, 0 for no timer.
 */
enum class TimeTerminal(val time: Int) {
    /**
     * Zero minutes means no timer; starting with this value only cancels the running one.
     */
    TIME_TERMINAL_VALUE_CANCEL(0),
    TIME_TERMINAL_VALUE_5_MIN_AFTER(5),
    TIME_TERMINAL_VALUE_10_MIN_AFTER(10),
    TIME_TERMINAL_VALUE_15_MIN_AFTER(15),
    TIME_TERMINAL_VALUE_30_MIN_AFTER(30),
    TIME_TERMINAL_VALUE_45_MIN_AFTER(45),
    TIME_TERMINAL_VALUE_60_MIN_AFTER(60),
    TIME_TERMINAL_VALUE_90_MIN_AFTER(90)
}
