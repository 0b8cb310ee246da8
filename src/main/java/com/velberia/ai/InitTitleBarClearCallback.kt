/*
 * When the title bar's clear callback fires, clears the messages through the activity's
 * clearMsgByChangeType.
 */
package com.velberia.ai

import com.velberia.ai.helper.OnCb

class InitTitleBarClearCallback(
        private val aiActivity: AiActivity
) : OnCb {

    override fun onCb() {
        aiActivity.clearMsgByChangeType()
    }
}
