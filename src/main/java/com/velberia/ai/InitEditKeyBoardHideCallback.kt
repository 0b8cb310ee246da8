/*
 * Scrolls the chat web view to the bottom when the keyboard reports hidden; a false value does
 * nothing.
 */
package com.velberia.ai

class InitEditKeyBoardHideCallback(
        private val aiActivity: AiActivity
) : (Boolean) -> Unit {

    override fun invoke(hide: Boolean) {
        if (hide) {
            aiActivity.aiWebHelper.scrollToBottom()
        }
    }
}
