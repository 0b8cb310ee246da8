package com.velberia.ai.helper

import com.velberia.ciba.base.media.KMediaPlayer
import com.velberia.ciba.base.utils.SpUtils

/**
 * Plays a chat message aloud at the speed chosen in the AI settings ("ai_speak_speed": 0.8, 1 or
 * 1.2). finishID tells which message is playing, so a second tap on it stops it.
 */
class AIChatSpeedMediaPlayer(val finishID: Int) : KMediaPlayer() {

    override fun start() {
        val speed = SpUtils.getValue("ai_speak_speed", 1F)
        if (speed != 1F) {
            try {
                playbackParams = playbackParams.setSpeed(speed)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
        super.start()
    }
}
