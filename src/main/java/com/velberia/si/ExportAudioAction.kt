/*
 * A zero-argument action that starts the detail activity's audio file export.
 */
package com.velberia.si

internal class ExportAudioAction(
    private val activity: SIDetailActivity
) : () -> Unit {

    override fun invoke() {
        activity.exportAudioFile()
    }
}
