/*
 * Scrolls the chat web view to the bottom when the keyboard reports shown; a false value does
 * nothing.
 */
package com.velberia.ai

class InitEditKeyBoardShowCallback(
        private val aiActivity: AiActivity
) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        if (show) {
            aiActivity.aiWebHelper.scrollToBottom()
        }
    }
}
