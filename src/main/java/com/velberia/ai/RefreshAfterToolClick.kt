/*
 * Regenerates the last answer: it stops playback, removes the last message, resends through
 * RemoveLastRemainAndSend and logs a refresh event.
 */
package com.velberia.ai

import com.velberia.ai.helper.ToolClickParam

//重新回答
internal suspend fun refreshAfterToolClick(aiActivity: AiActivity, param: ToolClickParam) {
    aiActivity.apply {
        stopPlayMedia()
        vm.removeLastChatMsg(param, aiWebHelper, RemoveLastRemainAndSend(aiActivity))
        vm.aiEventClick("refresh")
    }
}
