package com.velberia.ai.helper

/**
 * 回调: called once the web page reports that the message it belongs to has been handled.
 */
interface OnCb {
    /**
     * Takes no data, so the caller must already know which message was handled.
     */
    fun onCb()
}
