/*
 * Marks a chat message to show its translation s and asks the view model to refresh it, but only
 * when enabled.
 */
package com.velberia.ai

import com.velberia.ai.helper.AIWebHelper
import com.velberia.ai.helper.AIWebMsg

class ClickToolTranslateAction(
    private val enabled: Boolean,
    private val s: String,
    private val param: AIWebMsg,
    private val viewModel: com.velberia.ai.AiViewModel,
    private val aiWebHelper: AIWebHelper
) {
    operator fun invoke() {
        // If enabled is false or s is empty, the message is left unchanged and no refresh happens.
        if (enabled && s.length > 0) {
            param.isShowTranslate = true
            param.translateContent = s
            viewModel.refreshAIMessageAndChangeLocalPlayingMsg(param, aiWebHelper)
        }
    }
}
