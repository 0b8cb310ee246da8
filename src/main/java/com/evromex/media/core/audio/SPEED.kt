/*
 * Playback speed choices, each carrying its multiplier from 0.5 to 2.0.
 */
package com.evromex.media.core.audio

enum class SPEED(val speed: Float) {
    SPEED_50(0.50F),
    SPEED_75(0.75F),
    SPEED_100(1.00F),
    SPEED_125(1.25F),
    SPEED_150(1.50F),
    SPEED_200(2.00F)
}
