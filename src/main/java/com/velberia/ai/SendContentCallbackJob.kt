/*
 * Runs the activity's suspending sendContentAfterAddUser, so run can only be called from a
 * coroutine.
 */
package com.velberia.ai

class SendContentCallbackJob(private val activity: AiActivity) {
    suspend fun run() {
        activity.sendContentAfterAddUser()
    }
}
