/*
 * Passes a difficulty chosen in the dialog to the view model together with the web helper, so the
 * view model can apply the change.
 */
package com.velberia.ai

import com.velberia.ai.view.AIDifficultyDialogBean

/**
 * 难度切换回调
 */
class HandleAITypeDifficultyCallback(
        private val aiActivity: AiActivity
) : (AIDifficultyDialogBean) -> Unit {

    override fun invoke(newDifficultData: AIDifficultyDialogBean) {
        aiActivity.vm.changeDifficulty(newDifficultData, aiActivity.aiWebHelper)
    }

}
