/*
 * Permission callback for voice input: when access is granted it runs the view model's voice-click
 * handler, and it takes no action when access is denied.
 */
package com.velberia.ai

import com.velberia.util.OnPermissionResult

class VoicePermissionResult(private val aiActivity: AiActivity) : OnPermissionResult {
    override fun onGranted() {
        aiActivity.vm.onClickIvVoice()
    }

    override fun onDenied(isPermanent: Boolean) {
    }
}
