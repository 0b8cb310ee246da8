/*
 * Marks the chat type named by the string in the adapter and smooth-scrolls the type list to the
 * position it returns, but only when that position is above 0.
 */
package com.velberia.ai

class HandleAITypeChooseCallback(
        private val aiActivity: AiActivity
) : (String) -> Unit {

    override fun invoke(newTypeStr: String) {
        val position = aiActivity.aiTypeAdapter.changeChooseType(newTypeStr)
        if (position > 0) {
            aiActivity.dataBinding.rvAIType.smoothScrollToPosition(position)
        }
    }
}
