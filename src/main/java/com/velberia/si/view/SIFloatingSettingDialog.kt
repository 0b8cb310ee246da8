/*
 * The class's only method, dismiss, always throws NullPointerException.
 */
package com.velberia.si.view

class SIFloatingSettingDialog {
    fun dismiss() {
        throw NullPointerException()
    }
}
