/*
 * Callback that receives the email string the user confirms.
 */
package com.velberia.comui.dialog

interface OnEmailCommitCallback {
    fun onCommit(email: String)
}
