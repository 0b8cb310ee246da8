/*
 * Sends a recommended answer with mode 2; when aiFrom is not 1 and only the header exists, it
 * first selects BK.
 */
package com.velberia.ai

import com.velberia.ai.bean.AIAbilityType

//回答推荐 发送
internal suspend fun sendRecommendContent(aiActivity: AiActivity, content: String) {
    aiActivity.apply {
        if (vm.aiFrom.value != 1 && vm.isOnlyHead()) {
            val pos = aiTypeAdapter.changeChooseType(AIAbilityType.BK.first)
            // A returned position of 0 or less does not scroll.
            if (pos > 0) {
                dataBinding.rvAIType.smoothScrollToPosition(pos)
            }
        }
        sendContent(content, 2)
    }
}
