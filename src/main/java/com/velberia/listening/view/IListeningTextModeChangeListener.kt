/*
 * Callback through which the listening audio view reports each newly chosen TextMode.
 */
package com.velberia.listening.view

interface IListeningTextModeChangeListener {
    fun onTextModeChange(currentTextMode: TextMode)
}
