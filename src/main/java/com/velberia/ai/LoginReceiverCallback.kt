/*
 * Each onCb call goes straight to the activity's clearMsg.
 */
package com.velberia.ai

import com.velberia.ai.helper.OnCb

class LoginReceiverCallback(private val activity: AiActivity) : OnCb {
    override fun onCb() {
        activity.clearMsg()
    }
}
